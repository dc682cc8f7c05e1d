package project.studio.manametalmod.core;

import static org.junit.Assert.assertNull;

import org.junit.Test;

public class TextEncryptionTest {
    /** No WhiteGold.m3hash ships, so no key is made and both directions answer null. */
    @Test
    public void withoutTheBundledHashNothingIsEncryptedOrDecrypted() throws Exception {
        assertNull(TextEncryption.encrypt("text"));
        // With no key, null is the answer in both directions, not an exception.
        assertNull(TextEncryption.decrypt("dGV4dA=="));
    }
}
