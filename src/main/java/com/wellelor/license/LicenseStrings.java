package com.wellelor.license;

import com.wellelor.map.R;

/**
 * String resources of the licence check's dialogs.
 */
final class LicenseStrings {
    /** VoiceBack is not installed. */
    static final int voiceBackNotInstalled = R.string.verify_mgr_app_not_found_alert_text;
    /** VoiceBack is not enabled. */
    static final int voiceBackNotEnabled = R.string.verify_mgr_app_not_enabled_alert_text;
    /** VoiceBack's product type does not match. */
    static final int voiceBackTypeMismatch = R.string.verify_mgr_product_type_alert_text;
    /** The signatures differ. */
    static final int signatureMismatch = R.string.verify_mgr_cert_invalid_alert_text;
    /** VoiceBack is too old. */
    static final int voiceBackTooOld = R.string.verify_mgr_old_version_alert_text;
    /** The licence is invalid. */
    static final int licenseInvalid = R.string.verify_mgr_invalid_licence_alert_text;
    /** The OK button. */
    static final int confirm = R.string.verify_mgr_button_ok;
    /** Where VoiceBack is downloaded. */
    static final int downloadUrl = R.string.verify_mgr_download_url;

    private LicenseStrings() {
    }
}
