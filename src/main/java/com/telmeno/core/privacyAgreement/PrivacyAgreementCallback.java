package com.telmeno.core.privacyAgreement;

/**
 * The user's answers to the privacy agreement: {@link #onAgree()} once agreed, {@link #onAction(int)} for every other
 * step ({@link #ACTION_SHOWN}, {@link #ACTION_REFUSED}, {@link #ACTION_EXIT}).
 */
public interface PrivacyAgreementCallback {

    int ACTION_SHOWN = 0;
    int ACTION_REFUSED = 1;
    int ACTION_EXIT = 2;

    void onAgree();

    void onAction(int action);
}
