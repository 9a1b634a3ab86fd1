/*
 * Tables GiftEligibility.isEligibleByRule over type A values 0 to 2, type B values 0 to 2 and four
 * (retention days, visits) cases, and expects an unknown type A of 3 to fail. It also checks that
 * checkEligibility(true) answers false when no retention value has been stored.
 */
package com.syvetor.business.utils;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;

import android.app.Application;

import com.syvetor.business.net.NetTestSupport;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

/**
 * The gift eligibility rules (retention-day type A, visit-count type B: 0 more than one, 1 exactly one, 2 any).
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class GiftEligibilityTest {

    @Test
    public void rulesJudgeRetentionDaysAndVisits() {
        // rows: type A, type B; columns: (days 1, visits 1), (days 1, visits 2), (days 2, visits 1), (days 2, visits 2)
        boolean[][][] expected = {
                {{false, false, false, true}, {false, false, true, false}, {false, false, true, true}},
                {{false, true, false, false}, {true, false, false, false}, {true, true, false, false}},
                {{false, true, false, true}, {true, false, true, false}, {true, true, true, true}},
        };
        // Each case is {retention days, visit count} and lines up with the third index of
        // expected; for example, expected[0][2][2] is true for A=0, B=2, days 2, visits 1.
        int[][] cases = {{1, 1}, {1, 2}, {2, 1}, {2, 2}};
        for (int a = 0; a < 3; a++) {
            for (int b = 0; b < 3; b++) {
                for (int c = 0; c < cases.length; c++) {
                    assertEquals("A=" + a + " B=" + b + " case " + c, expected[a][b][c],
                            GiftEligibility.isEligibleByRule(a, b, cases[c][0], cases[c][1]));
                }
            }
        }
        // Even days 2 with visits 2, which every B value passes when A is 2, is refused for type A
        // 3.
        assertFalse(GiftEligibility.isEligibleByRule(3, 0, 2, 2));
    }

    @Test
    public void noGiftWithoutTheStoredRetention() {
        NetTestSupport.ensureAppBridge();
        // Only the app bridge is set up here and no retention value is stored, so the check has
        // nothing to pass on.
        assertFalse(GiftEligibility.checkEligibility(true));
    }
}
