package coma.android.vending.licensing;

/**
 * Stand-in for the LVL class of this name (Google's License Verification Library, not served
 * by any registry), always refusing: the stand-in LicenseChecker only ever calls dontAllow.
 */
public interface LicenseCheckerCallback {

	/** The application is licensed (never called by the stand-in). */
	void allow(int reason);

	/** The application is not licensed. */
	void dontAllow(int reason);
}
