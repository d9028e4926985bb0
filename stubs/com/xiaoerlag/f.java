// Stand-in for an offer-wall SDK's status listener. The stand-in wall never calls it.
package com.xiaoerlag;

public interface f {

	void e();

	void h();
}
