// Stand-in for the Huawei install-referrer SDK's listener (not served by any registry). Branch's
// StoreReferrerHuaweiAppGallery implements it, so Branch's install-referrer code can load it.
// Nothing calls the Huawei store here.
package com.huawei.hms.ads.installreferrer.api;

public interface InstallReferrerStateListener {
    void onInstallReferrerSetupFinished(int responseCode);

    void onInstallReferrerServiceDisconnected();
}
