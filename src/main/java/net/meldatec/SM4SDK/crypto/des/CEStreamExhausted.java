/*
 * An IOException subclass with no message, no cause and no added state.
 */
package net.meldatec.SM4SDK.crypto.des;

import java.io.IOException;

public class CEStreamExhausted extends IOException {

    public CEStreamExhausted()
    {
    }
}
