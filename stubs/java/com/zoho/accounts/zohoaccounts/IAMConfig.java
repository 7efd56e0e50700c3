// Stand-in for com.zoho.accounts.zohoaccounts.IAMConfig (outside sign-in SDK, not served): keeps the sign-in settings the app hands over (init values and Builder options).
package com.zoho.accounts.zohoaccounts;

import java.util.ArrayList;
import java.util.List;

public class IAMConfig {
    private static final IAMConfig INSTANCE = new IAMConfig();

    private String cid;
    private String serviceName;
    private String accountsBaseUrl;
    private String redirectUrl;
    private String initScopes;
    private int chromeTabColor;
    private boolean showFeedbackFlag;
    private boolean showDCFlag;
    private boolean showDcSelection;
    private boolean dcSelectionAtSignIn;
    private final ArrayList<ZIAMLoginModel> supportedDCs = new ArrayList<>();
    private ZIAMLoginModel currentZIAMModel;

    private IAMConfig() {
    }

    public static IAMConfig getInstance() {
        return INSTANCE;
    }

    void init(String cid, String serviceName, String accountsBaseUrl, String redirectUrl, String initScopes) {
        this.cid = cid;
        this.serviceName = serviceName;
        this.accountsBaseUrl = accountsBaseUrl;
        this.redirectUrl = redirectUrl;
        this.initScopes = initScopes;
    }

    public String getCid() { return cid; }
    public String getServiceName() { return serviceName; }
    public String getAccountsBaseUrl() { return accountsBaseUrl; }
    public String getRedirectUrl() { return redirectUrl; }
    public String getInitScopes() { return initScopes; }
    public int getChromeTabColor() { return chromeTabColor; }
    public boolean isShowFeedbackFlag() { return showFeedbackFlag; }
    public boolean isShowDCFlag() { return showDCFlag; }
    public ArrayList<ZIAMLoginModel> getSupportedDCs() { return supportedDCs; }
    public ZIAMLoginModel getCurrentZIAMModel() { return currentZIAMModel; }

    // Options the app never sets; the in-tree SDK files read them.
    public String getSsoPackageName() { return null; }
    /**
     * These give a fixed null or false whatever the app configures; the real config reports the
     * option the app set.
     */
    public String getSsoPackageName(boolean oneAuth) { return null; }
    public String getRestrictedEmail() { return null; }
    public boolean isLoginRestricted() { return false; }
    public boolean shouldShowManageButton() { return false; }
    public boolean shouldSkipSendingScopes() { return false; }
    public String getMdmToken() { return null; }
    public String getMdmProfileUrl() { return null; }
    public boolean isMigrartedFromV2() { return false; }

    public static class Builder {
        private static final Builder BUILDER = new Builder();

        private Builder() {
        }

        public static Builder getBuilder() {
            return BUILDER;
        }

        public Builder setChromeTabColor(int color) {
            INSTANCE.chromeTabColor = color;
            return this;
        }

        public Builder showFeedbackFlagInToolBar(boolean show) {
            INSTANCE.showFeedbackFlag = show;
            return this;
        }

        public Builder showDCFlag(boolean show) {
            INSTANCE.showDCFlag = show;
            return this;
        }

        public Builder setShouldShowDcSelection(boolean show, boolean atSignIn) {
            INSTANCE.showDcSelection = show;
            INSTANCE.dcSelectionAtSignIn = atSignIn;
            return this;
        }

        public Builder setSupportDc(List<ZIAMLoginModel> models) {
            INSTANCE.supportedDCs.clear();
            if (models != null) {
                INSTANCE.supportedDCs.addAll(models);
            }
            return this;
        }

        public Builder setAccountsBaseUrl(String url) {
            INSTANCE.accountsBaseUrl = url;
            return this;
        }

        public Builder setCurrentZIAMLoginModel(ZIAMLoginModel model) {
            INSTANCE.currentZIAMModel = model;
            return this;
        }
    }
}
