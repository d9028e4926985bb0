// Stand-in for the points callback of the AppConnect ad/offer-wall SDK.
package com.aa.bb;

public interface UpdatePointsNotifier {

	void getUpdatePoints(String currencyName, int pointTotal);

	void getUpdatePointsFailed(String error);
}
