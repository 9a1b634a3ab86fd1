package unnamed;

/**
 * The end of the launch reward-ad flow: whether the reward was earned.
 */
public class RewardAdResultEvent {

    private final boolean getRewardDone;

    public RewardAdResultEvent(boolean getRewardDone) {
        this.getRewardDone = getRewardDone;
    }

    public boolean isGetRewardDone() {
        return getRewardDone;
    }
}
