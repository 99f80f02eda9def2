/*
 * Hands out the entries of value in a shuffled order held in numList. initNum must fill the list
 * first; otherwise the list stays empty and getNum throws IndexOutOfBoundsException.
 */
package com.torvevik.common.utils;

import java.util.ArrayList;
import java.util.Random;

/**
 * 随机打乱顺序取数的工具类
 */
public class NumUtils {
	public static String[] value = {"1","2","3"} ;
	public static int num = 0;
	ArrayList<String> numList = new ArrayList<String>();
	

	/**
	 * 将数组存到list中
	 */
	public void initNum(){
		for(int i = 0; i < value.length; i++){
			this.numList.add(value[i]);
		}
	}
	
	/**
	 * 随机取数，并控制取数的顺序
	 */
	public String getNum(){
		int length = value.length;
		// When num is a multiple of the length, such as 0 or 3, every item is moved at random into
		// a new list that becomes the order. The result is then the item at index num mod 3.
		if(this.num % length == 0){
			Random rand = new Random();
			ArrayList<String> tempList = new ArrayList<String>();
			
			while(!numList.isEmpty()){
				int i = rand.nextInt(numList.size());  //获得集合中长度内的随机数
				String k = numList.get(i);
				tempList.add(k);
				numList.remove(i);
			}
			this.numList = tempList;
		}
		String val = this.numList.get(this.num%length);
		return val;
	}
}
