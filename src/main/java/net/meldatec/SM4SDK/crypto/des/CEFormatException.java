/*
 * An IOException subclass that carries a message and adds no other state.
 */
package net.meldatec.SM4SDK.crypto.des;

import java.io.IOException;

public class CEFormatException extends IOException {

    public CEFormatException(String s)
    {
        super(s);
    }
}
