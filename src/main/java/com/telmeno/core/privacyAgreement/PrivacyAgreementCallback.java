package com.telmeno.core.privacyAgreement;

/**
 * The user's answers to the privacy agreement: {@link #onAgree()} once agreed, {@link #onAction(int)} for the other
 * choices ({@link #ACTION_REFUSED}, then {@link #ACTION_EXIT}).
 */
public interface PrivacyAgreementCallback {

    int ACTION_REFUSED = 0;
    int ACTION_EXIT = 1;

    void onAgree();

    void onAction(int action);
}
