// Stand-in for the Umeng feedback SDK: keeps the UserInfo it is given; there is no feedback screen or server.
package com.umeng.fb;

import android.content.Context;

import com.umeng.fb.model.UserInfo;

public class FeedbackAgent {
	private UserInfo userInfo;

	public FeedbackAgent(Context context) {
	}

	public void sync() {
	}

	/** No feedback screen here: shows nothing. */
	public void startFeedbackActivity() {
	}

	public UserInfo getUserInfo() {
		return userInfo;
	}

	public void setUserInfo(UserInfo userInfo) {
		this.userInfo = userInfo;
	}
}
