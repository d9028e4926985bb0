// Stand-in for an offer-wall SDK's offer listener (registered through e.a(Context, c)).
// The stand-in wall never completes an offer, so these are never called.
package com.xiaoerlag;

public interface c {

	void a(String adName, long adPrice);

	void b();
}
