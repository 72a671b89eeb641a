package com.wellelor.license;

import com.wellelor.map.R;

/**
 * 授权检查各提示框所用的字符串资源
 */
final class LicenseStrings {
	/** 未安装 VoiceBack */
	static final int voiceBackNotInstalled = R.string.verify_mgr_app_not_found_alert_text;
	/** VoiceBack 未开启 */
	static final int voiceBackNotEnabled = R.string.verify_mgr_app_not_enabled_alert_text;
	/** VoiceBack 产品类型不符 */
	static final int voiceBackTypeMismatch = R.string.verify_mgr_product_type_alert_text;
	/** 签名不一致 */
	static final int signatureMismatch = R.string.verify_mgr_cert_invalid_alert_text;
	/** VoiceBack 版本过旧 */
	static final int voiceBackTooOld = R.string.verify_mgr_old_version_alert_text;
	/** 授权无效 */
	static final int licenseInvalid = R.string.verify_mgr_invalid_licence_alert_text;
	/** 确定按钮 */
	static final int confirm = R.string.verify_mgr_button_ok;
	/** VoiceBack 下载地址 */
	static final int downloadUrl = R.string.verify_mgr_download_url;

	private LicenseStrings() {
	}
}
