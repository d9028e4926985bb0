// Stand-in for an offer-wall SDK's award-result listener (passed to e.a(Context, int, d)).
// The stand-in wall never completes an offer, so these are never called.
package com.xiaoerlag;

public interface d {

	void c();

	void d();
}
