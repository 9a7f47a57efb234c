package coma.android.vending.licensing;

import android.content.Context;

/**
 * Stand-in for the LVL class of this name (Google's License Verification Library, not served
 * by any registry), always refusing: checkAccess answers dontAllow for any key, without
 * asking the market.
 */
public class LicenseChecker {

	/** reason handed to dontAllow */
	private static final int NOT_LICENSED = 1;

	public LicenseChecker(Context context, String encodedPublicKey) {
	}

	public void checkAccess(LicenseCheckerCallback callback) {
		callback.dontAllow(NOT_LICENSED);
	}
}
