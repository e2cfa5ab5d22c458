/*
 * Checks that TokenUtils.isTokeFailed counts only a capital-M Msg of token fail as failed.
 */
package com.norbetro.print.network;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** The relogin answer that signs the user out: only the server's capital-M {"Msg":"token fail"}. */
@RunWith(RobolectricTestRunner.class)
public class TokenUtilsTest {

    @Test
    public void onlyTheServersTokenFailAnswerCountsAsFailed() {
        assertTrue(TokenUtils.isTokeFailed("{\"Msg\":\"token fail\"}"));
        // A lowercase msg key does not count, even with the same text.
        assertFalse(TokenUtils.isTokeFailed("{\"result\":true,\"msg\":\"token fail\"}"));
        assertFalse(TokenUtils.isTokeFailed("{\"Msg\":\"ok\"}"));
        // Input that isn't JSON gives false rather than an error.
        assertFalse(TokenUtils.isTokeFailed("not json"));
    }
}
