package com.torvevik.module.chickenFeatherMessage;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationSet;
import android.view.animation.AnimationUtils;
import android.view.animation.RotateAnimation;
import android.view.animation.ScaleAnimation;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import com.alibaba.mobileim.YWAPI;
import com.alibaba.mobileim.YWIMKit;
import com.torvevik.R;
import com.torvevik.common.base.BaseFragment;
import com.torvevik.common.base.YananApplication;
import com.torvevik.common.data.mode.HomeModule;
import com.torvevik.common.data.mode.UserPrivacyModule;
import com.torvevik.common.data.mode.intercepter.UserPrivacy;
import com.torvevik.common.utils.NumUtils;
import com.torvevik.common.widgets.autofitTextView.AutofitTextView;
import com.torvevik.module.login.LoginAndRegister;

/**
 * Screen of eight tappable letter images with a sex selector overlay; the chosen sex decides which
 * image set is shown and which letter type is requested.
 */
public class FragmentChickenFeatherMessage extends BaseFragment implements
		View.OnClickListener {
	private ImageView female, male;
	private ImageView sendMessage, getMessage;
	private ImageView one, two, three, four, five, six, seven, eight;
	private RelativeLayout noSelect;

	private NumUtils numUtils;
	private String numUtilsNum;
	private String randomNum;
	private int num;

	public static YWIMKit mIMKit;
	private AutofitTextView messageNum;

	private Animation animationOne, animationTwo, animationThree, animationFour,
			animation_ss, scaleAnim, rotateAnim;
	RotateAnimation rotate1;
	final Handler handler = new Handler();

	private LetterBean letterBean;
	private static final int GET_LETTER = 0;
	private static final int IF_LOGIN = 1;

	/**
	 * Set to 1 by SeeMessage once a letter has been shown, and never reset here; while 1, onResume
	 * picks the animation from a new random number instead of always using the first one.
	 */
	public static int message = 0;

	@Override
	public int getLayoutId() {
		return R.layout.chicken_feather_message;
	}

	@Override
	protected void initView(View contentView) {
		noSelect = (RelativeLayout) findViewById(R.id.rl_select_sex);
		female = (ImageView) findViewById(R.id.iv_female);
		male = (ImageView) findViewById(R.id.iv_male);
		// The image fields one to eight are assigned further down in initView, but they are set
		// before any tap can reach this listener.
		female.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				one.setImageResource(R.drawable.female_one);
				two.setImageResource(R.drawable.female_two);
				three.setImageResource(R.drawable.female_three);
				four.setImageResource(R.drawable.female_four);
				five.setImageResource(R.drawable.female_five);
				six.setImageResource(R.drawable.female_six);
				seven.setImageResource(R.drawable.female_seven);
				eight.setImageResource(R.drawable.female_eight);
				// Message type 0 goes with the female images and 1 with the male images; onResume
				// and the letter request both read it back.
				YananApplication.getInstance().setMessageType(0);
				noSelect.setVisibility(View.GONE);
				// Any value other than 0 makes onResume keep the selector hidden on later visits.
				YananApplication.getInstance().setIfSeeMessage(1);
			}
		});
		male.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				one.setImageResource(R.drawable.fame_one);
				two.setImageResource(R.drawable.fame_two);
				three.setImageResource(R.drawable.fame_three);
				four.setImageResource(R.drawable.fame_four);
				five.setImageResource(R.drawable.fame_five);
				six.setImageResource(R.drawable.fame_six);
				seven.setImageResource(R.drawable.fame_seven);
				eight.setImageResource(R.drawable.fame_eight);
				YananApplication.getInstance().setMessageType(1);
				noSelect.setVisibility(View.GONE);
				YananApplication.getInstance().setIfSeeMessage(1);
			}
		});

		sendMessage = (ImageView) contentView.findViewById(R.id.iv_send_message);
		getMessage = (ImageView) contentView.findViewById(R.id.iv_get_message);

		one = (ImageView) contentView.findViewById(R.id.iv_one);
		two = (ImageView) contentView.findViewById(R.id.iv_two);
		three = (ImageView) contentView.findViewById(R.id.iv_three);
		four = (ImageView) contentView.findViewById(R.id.iv_four);
		five = (ImageView) contentView.findViewById(R.id.iv_five);
		six = (ImageView) contentView.findViewById(R.id.iv_six);
		seven = (ImageView) contentView.findViewById(R.id.iv_seven);
		eight = (ImageView) contentView.findViewById(R.id.iv_eight);

		sendMessage.setOnClickListener(this);
		getMessage.setOnClickListener(this);
		one.setOnClickListener(this);
		two.setOnClickListener(this);
		three.setOnClickListener(this);
		four.setOnClickListener(this);
		five.setOnClickListener(this);
		six.setOnClickListener(this);
		seven.setOnClickListener(this);
		eight.setOnClickListener(this);

		messageNum = (AutofitTextView) contentView.findViewById(R.id.aftv_get_message_num);

	}

	@Override
	protected void initData() {

	}

	/**
	 * Shows the unread badge. Text that does not parse counts as 0 and hides the badge. Counts
	 * above 99 show an ellipsis, so 150 is shown as "···" and 42 as "42".
	 */
	public void setRedNum(AutofitTextView read, String readNum) {
		int RedNum = 0;
		try {
			RedNum = Integer.parseInt(readNum);
		} catch (NumberFormatException e) {
			e.printStackTrace();
		}
		if (null != read) {
			if (RedNum <= 0) {
				read.setVisibility(View.GONE);
			} else {
				read.setVisibility(View.VISIBLE);
				if (RedNum > 99) {
					read.setText("···");
				} else {
					read.setText(RedNum + "");
				}
			}
		}
	}

	@Override
	public void onResume() {
		super.onResume();

		// The overlay is shown only until a sex has been chosen, which sets the flag to 1.
		if (YananApplication.getInstance().getIfSeeMessage() == 0) {
			noSelect.setVisibility(View.VISIBLE);
		} else {
			noSelect.setVisibility(View.GONE);
		}

		UserPrivacyModule mUserPrivacyModule = new UserPrivacyModule(new Handler());
		UserPrivacy mUserPrivacy = mUserPrivacyModule.Load();
		// The IM kit is opened only for a stored user id; with an empty id the badge keeps
		// whatever it showed before.
		if (mUserPrivacy.getId().length() > 0) {
			mIMKit = (YWIMKit) YWAPI.getIMKitInstance(mUserPrivacy.getId(), "YOUR_APP_KEY");
			num = mIMKit.getConversationService().getAllUnreadCount();
			setRedNum(messageNum, String.valueOf(num));
		}

		animationOne = AnimationUtils.loadAnimation(getActivity(), R.anim.rotate);
		animationTwo = AnimationUtils.loadAnimation(getActivity(), R.anim.rotate_two);
		animationThree = AnimationUtils.loadAnimation(getActivity(), R.anim.rotate_three);
		animationFour = AnimationUtils.loadAnimation(getActivity(), R.anim.rotate_four);

		numUtils = new NumUtils();
		// A new NumUtils is built on every resume, so numUtilsNum is drawn again each time the
		// screen returns.
		numUtils.initNum();
		// After a letter has been viewed, pick the animation from the new random number
		if (message == 1) {
			if (YananApplication.getInstance().getMessageType() == 0) {
				one.setImageResource(R.drawable.female_one);
				two.setImageResource(R.drawable.female_two);
				three.setImageResource(R.drawable.female_three);
				four.setImageResource(R.drawable.female_four);
				five.setImageResource(R.drawable.female_five);
				six.setImageResource(R.drawable.female_six);
				seven.setImageResource(R.drawable.female_seven);
				eight.setImageResource(R.drawable.female_eight);
			} else {
				one.setImageResource(R.drawable.fame_one);
				two.setImageResource(R.drawable.fame_two);
				three.setImageResource(R.drawable.fame_three);
				four.setImageResource(R.drawable.fame_four);
				five.setImageResource(R.drawable.fame_five);
				six.setImageResource(R.drawable.fame_six);
				seven.setImageResource(R.drawable.fame_seven);
				eight.setImageResource(R.drawable.fame_eight);
			}
			numUtilsNum = numUtils.getNum();
			// This compares references, not text. It holds only when randomNum is the same String
			// object that was saved from numUtilsNum on a tap; equal text coming from a new
			// NumUtils call may not match.
			if (randomNum == numUtilsNum) {
				one.startAnimation(animationOne);
				two.startAnimation(animationOne);
				three.startAnimation(animationOne);
				four.startAnimation(animationOne);
				five.startAnimation(animationOne);
				six.startAnimation(animationOne);
				seven.startAnimation(animationOne);
				eight.startAnimation(animationOne);
			} else if ("1".equals(numUtilsNum)) {
				one.startAnimation(animationFour);
				two.startAnimation(animationFour);
				three.startAnimation(animationFour);
				four.startAnimation(animationFour);
				five.startAnimation(animationFour);
				six.startAnimation(animationFour);
				seven.startAnimation(animationFour);
				eight.startAnimation(animationFour);
			} else if ("2".equals(numUtilsNum)) {
				one.startAnimation(animationTwo);
				two.startAnimation(animationTwo);
				three.startAnimation(animationTwo);
				four.startAnimation(animationTwo);
				five.startAnimation(animationTwo);
				six.startAnimation(animationTwo);
				seven.startAnimation(animationTwo);
				eight.startAnimation(animationTwo);
			} else if ("3".equals(numUtilsNum)) {
				one.startAnimation(animationThree);
				two.startAnimation(animationThree);
				three.startAnimation(animationThree);
				four.startAnimation(animationThree);
				// In this case images five and six use a different animation from the rest of the
				// set.
				five.startAnimation(animationTwo);
				six.startAnimation(animationFour);
				seven.startAnimation(animationThree);
				eight.startAnimation(animationThree);
			}
		} else {
			if (YananApplication.getInstance().getMessageType() == 0) {
				one.setImageResource(R.drawable.female_one);
				two.setImageResource(R.drawable.female_two);
				three.setImageResource(R.drawable.female_three);
				four.setImageResource(R.drawable.female_four);
				five.setImageResource(R.drawable.female_five);
				six.setImageResource(R.drawable.female_six);
				seven.setImageResource(R.drawable.female_seven);
				eight.setImageResource(R.drawable.female_eight);
			} else {
				one.setImageResource(R.drawable.fame_one);
				two.setImageResource(R.drawable.fame_two);
				three.setImageResource(R.drawable.fame_three);
				four.setImageResource(R.drawable.fame_four);
				five.setImageResource(R.drawable.fame_five);
				six.setImageResource(R.drawable.fame_six);
				seven.setImageResource(R.drawable.fame_seven);
				eight.setImageResource(R.drawable.fame_eight);
			}
			one.startAnimation(animationOne);
			two.startAnimation(animationOne);
			three.startAnimation(animationOne);
			four.startAnimation(animationOne);
			five.startAnimation(animationOne);
			six.startAnimation(animationOne);
			seven.startAnimation(animationOne);
			eight.startAnimation(animationOne);
		}

	}

	@Override
	public void onDestroyView() {
		super.onDestroyView();
		// scaleAnim and rotateAnim are only set by startShakeByViewAnim, so they may still be null
		// here. The catch then stops the rest of the cancels, and none are logged past the first
		// failure.
		try {
			animationOne.cancel();
			animationTwo.cancel();
			animationThree.cancel();
			animationFour.cancel();
			scaleAnim.cancel();
			rotateAnim.cancel();
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
			case R.id.iv_one :
				// The current random number is saved before the login check, so a tap that sends
				// the user to login still records it.
				randomNum = numUtilsNum;
				// A null or empty token counts as logged out and opens the login screen instead of
				// asking for a letter.
				if (YananApplication.getInstance().getToken() == null
						|| YananApplication.getInstance().getToken().length() <= 0) {
					startActivity(new Intent(getActivity(), LoginAndRegister.class));
				} else {
					HomeModule.getInstance().getLetter(new ResultHandler(GET_LETTER),
							YananApplication.getInstance().getMessageType());
				}
				break;
			case R.id.iv_two :
				randomNum = numUtilsNum;
				if (YananApplication.getInstance().getToken() == null
						|| YananApplication.getInstance().getToken().length() <= 0) {
					startActivity(new Intent(getActivity(), LoginAndRegister.class));
				} else {
					HomeModule.getInstance().getLetter(new ResultHandler(GET_LETTER),
							YananApplication.getInstance().getMessageType());
				}
				break;
			case R.id.iv_three :
				randomNum = numUtilsNum;
				if (YananApplication.getInstance().getToken() == null
						|| YananApplication.getInstance().getToken().length() <= 0) {
					startActivity(new Intent(getActivity(), LoginAndRegister.class));
				} else {
					HomeModule.getInstance().getLetter(new ResultHandler(GET_LETTER),
							YananApplication.getInstance().getMessageType());
				}
				break;
			case R.id.iv_four :
				randomNum = numUtilsNum;
				if (YananApplication.getInstance().getToken() == null
						|| YananApplication.getInstance().getToken().length() <= 0) {
					startActivity(new Intent(getActivity(), LoginAndRegister.class));
				} else {
					HomeModule.getInstance().getLetter(new ResultHandler(GET_LETTER),
							YananApplication.getInstance().getMessageType());
				}
				break;
			case R.id.iv_five :
				randomNum = numUtilsNum;
				if (YananApplication.getInstance().getToken() == null
						|| YananApplication.getInstance().getToken().length() <= 0) {
					startActivity(new Intent(getActivity(), LoginAndRegister.class));
				} else {
					HomeModule.getInstance().getLetter(new ResultHandler(GET_LETTER),
							YananApplication.getInstance().getMessageType());
				}
				break;
			case R.id.iv_six :
				randomNum = numUtilsNum;
				if (YananApplication.getInstance().getToken() == null
						|| YananApplication.getInstance().getToken().length() <= 0) {
					startActivity(new Intent(getActivity(), LoginAndRegister.class));
				} else {
					HomeModule.getInstance().getLetter(new ResultHandler(GET_LETTER),
							YananApplication.getInstance().getMessageType());
				}
				break;
			case R.id.iv_seven :
				randomNum = numUtilsNum;
				if (YananApplication.getInstance().getToken() == null
						|| YananApplication.getInstance().getToken().length() <= 0) {
					startActivity(new Intent(getActivity(), LoginAndRegister.class));
				} else {
					HomeModule.getInstance().getLetter(new ResultHandler(GET_LETTER),
							YananApplication.getInstance().getMessageType());
				}
				break;
			case R.id.iv_eight :
				randomNum = numUtilsNum;
				if (YananApplication.getInstance().getToken() == null
						|| YananApplication.getInstance().getToken().length() <= 0) {
					startActivity(new Intent(getActivity(), LoginAndRegister.class));
				} else {
					HomeModule.getInstance().getLetter(new ResultHandler(GET_LETTER),
							YananApplication.getInstance().getMessageType());
				}
				break;
			// Sending goes through a server ifLogin check first; SendMessage opens only from the
			// IF_LOGIN success callback.
			case R.id.iv_send_message :
				if (YananApplication.getInstance().getToken() == null
						|| YananApplication.getInstance().getToken().length() <= 0) {
					startActivity(new Intent(getActivity(), LoginAndRegister.class));
				} else {
					HomeModule.getInstance().ifLogin(new ResultHandler(IF_LOGIN));
				}
				break;
			case R.id.iv_get_message :
				if (YananApplication.getInstance().getToken() == null
						|| YananApplication.getInstance().getToken().length() <= 0) {
					startActivity(new Intent(getActivity(), LoginAndRegister.class));
				} else {
					startActivity(new Intent(getActivity(), GetMessage.class));
				}
				break;

			default :
				break;
		}
	}

	/**
	 * Scales the view once over the full duration. At the same time it rocks the view about its
	 * centre between -shakeDegrees and +shakeDegrees, ten times faster, and reverses 100 times.
	 * For example, 1000 ms gives 100 ms swings.
	 */
	private void startShakeByViewAnim(final View view, final float scaleSmall, final float scaleLarge,
			final float shakeDegrees, final long duration) {
		if (view != null) {
			scaleAnim = new ScaleAnimation(scaleSmall, scaleLarge, scaleSmall, scaleLarge);
			rotateAnim = new RotateAnimation(-shakeDegrees, shakeDegrees, Animation.RELATIVE_TO_SELF, 0.5f,
					Animation.RELATIVE_TO_SELF, 0.5f);
			scaleAnim.setDuration(duration);
			rotateAnim.setDuration(duration / 10);
			rotateAnim.setRepeatMode(Animation.REVERSE);
			rotateAnim.setRepeatCount(100);

			// false means each child animation keeps its own interpolator.
			AnimationSet smallAnimationSet = new AnimationSet(false);
			smallAnimationSet.addAnimation(scaleAnim);
			smallAnimationSet.addAnimation(rotateAnim);
			view.startAnimation(smallAnimationSet);
		}
	}

	@Override
	protected void successHandle(Object oj, int statusCode) throws Exception {
		super.successHandle(oj, statusCode);
		switch (statusCode) {
			case GET_LETTER :
				letterBean = (LetterBean) oj;
				// An empty uid means the server has no letter to give, so a notice is shown
				// instead of opening SeeMessage.
				if (letterBean.getUid().length() > 0) {
					Intent mIntent = new Intent(getActivity(), SeeMessage.class);
					Bundle mBundle = new Bundle();
					// SeeMessage reads this bean back under the key "bean".
					mBundle.putSerializable("bean", letterBean);
					mIntent.putExtras(mBundle);
					startActivity(mIntent);
				} else {
					showText("暂无信件");
				}
				break;
			case IF_LOGIN :
				startActivity(new Intent(getActivity(), SendMessage.class));
				break;
			default :
				break;
		}
	}
}
