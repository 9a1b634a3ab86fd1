package unnamed;

/**
 * The answer to a VIP-gift fetch (IMainService.showDialog): the gift, or why there is none.
 */
public interface DialogInfo {

    void onSuccess(VipGiftInfo vipGiftInfo);

    void onFailure(String message);
}
