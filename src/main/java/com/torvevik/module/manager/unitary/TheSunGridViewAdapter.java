package com.torvevik.module.manager.unitary;

import android.content.Context;

import com.torvevik.module.sendFlash.adapter.EvaluatePicsAdapter;

import java.util.List;

/**
 * 晒单图片九宫格: the same grid of picture paths as a review's.
 */
public class TheSunGridViewAdapter extends EvaluatePicsAdapter {

	/**
	 * A null pics list gives an empty grid; relative paths get the image server prefix in the
	 * superclass.
	 */
	public TheSunGridViewAdapter(List<String> pics, Context context) {
		super(pics, context);
	}
}
