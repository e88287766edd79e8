package com.getui.gtc;

import com.getui.gtc.core.SdkKeys;
import com.getui.gtc.entity.Ie;
import com.getui.gtc.util.ConfigUtils;

class GtcManager$SdkInfo {

    private GtcManager$SdkInfo() {
    }

    private int getSdkId() {

        return 1;

    }


    private String getSdkAppId() {

        return ConfigUtils.getValue(SdkKeys.GTC_APPID);

    }


    private String getSdkVersion() {

        return "GTC-2.0.0";

    }


    private Ie getIe(int id) {

        return null;
    }
}
