/*
 * Builds a TwLoginConfig from saved login data to prefill the login screen. The result is null
 * when the saved SIM number differs from the current IMSI or the saved user name is null. An empty
 * config comes back when loading fails or the name is empty. Otherwise the name is set, and
 * auto-login or saved-password state adds a masked password.
 */
package com.eltator.mobile.loginInfo;

import android.content.Context;
import android.text.TextUtils;

import com.eltator.mobile.net.status.TwInitBaseInfo;

public class TwLoginHelper {

	public TwLoginConfig getLoginConfigFromFile(Context context) {
		String mIMSI = TwInitBaseInfo.initIMSI(context);
		TwLoginConfig mLoginConfig = new TwLoginConfig();
		
		TwManagerLoginConfig managerLoginConfig = new TwManagerLoginConfig(null);
		if (managerLoginConfig.initConfig()) {
			String mUserName = managerLoginConfig.getmUserName();
			boolean isAutoLogin = managerLoginConfig.isAutoLogin();
			String mSimNum = managerLoginConfig.getmSimNum();
			
			// The mismatch counts only when both values are present; a missing value on either
			// side skips this check.
			if (mIMSI != null && mSimNum != null && !mIMSI.equals(mSimNum)) {
				mLoginConfig = null;
			} else {
				if (mUserName == null) {
					mLoginConfig = null;
				} else if (managerLoginConfig.getmUserName().length() <= 0) {
					
				} else {
					
					//设置用户名
					mLoginConfig.setmUserName(managerLoginConfig.getmUserName());
					
					boolean isSavePw = managerLoginConfig.isSavePassword();
					if (isAutoLogin || isSavePw) {
						String autoLoginSign = managerLoginConfig.getmAutoLoginSign();
						if (autoLoginSign != null && !autoLoginSign.equals("")) {
							// A fixed placeholder is shown, never a stored password, and only when
							// an auto-login sign exists.
							mLoginConfig.setmPassword("********");
						}
						// The auto-login flag follows the presence of the sign, not isAutoLogin.
						mLoginConfig.setmAutoLogin(!TextUtils.isEmpty(autoLoginSign));
						mLoginConfig.setmSavePassword(isSavePw);
					}
				}
			}
		}
		
		return mLoginConfig;
	}
}
