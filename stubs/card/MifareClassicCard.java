/*
 * STAND-IN for a MIFARE Classic 1K card, a device these machines lack: a uid and 64 blocks of 16
 * bytes whose sector trailers hold key A, access bits and key B. Its Tag carries the NfcA and
 * MifareClassic techs (or NfcA alone, as a plain NfcA tag) and this INfcTag service, which answers
 * AUTH (0x60/0x61: block, uid, key) against the trailer's key, READ (0x30) only in the
 * authenticated sector, and fails anything else. takeAway() makes every later command a lost tag.
 * A new card is blank (zero data, default keys); callers fill its memory.
 */
package card;

import android.nfc.INfcTag;
import android.nfc.NdefMessage;
import android.nfc.Tag;
import android.nfc.TransceiveResult;
import android.nfc.tech.TagTechnology;
import android.os.Bundle;

import java.util.Arrays;

public class MifareClassicCard extends INfcTag.Stub {
    private final byte[] uid;
    private final byte[][] blocks = new byte[64][16];
    private int authenticatedSector = -1;
    private boolean present = true;

    public MifareClassicCard(byte[] uid) {
        this.uid = uid.clone();
        byte[] trailer = {(byte) 0xFF, (byte) 0xFF, (byte) 0xFF, (byte) 0xFF, (byte) 0xFF, (byte) 0xFF,
                (byte) 0xFF, 0x07, (byte) 0x80, 0x69,
                (byte) 0xFF, (byte) 0xFF, (byte) 0xFF, (byte) 0xFF, (byte) 0xFF, (byte) 0xFF};
        for (int sector = 0; sector < 16; sector++)
            blocks[sector * 4 + 3] = trailer.clone();
    }

    public void writeBlock(int block, byte[] data) {
        blocks[block] = Arrays.copyOf(data, 16);
    }

    public void setKeyA(int sector, byte[] key) {
        System.arraycopy(key, 0, blocks[sector * 4 + 3], 0, 6);
    }

    public void takeAway() {
        present = false;
    }

    /** The card as a phone sees it: NfcA (SAK 0x08, 1K) and MifareClassic. */
    public Tag tag() {
        Bundle nfcA = new Bundle();
        nfcA.putShort("sak", (short) 0x08);
        nfcA.putByteArray("atqa", new byte[]{0x04, 0x00});
        return connected(new Tag(uid, new int[]{TagTechnology.NFC_A, TagTechnology.MIFARE_CLASSIC},
                new Bundle[]{nfcA, new Bundle()}, 1, 0, this), TagTechnology.MIFARE_CLASSIC);
    }

    /** The same chip seen as a plain NfcA tag, without the MifareClassic tech. */
    public Tag plainNfcATag() {
        Bundle nfcA = new Bundle();
        nfcA.putShort("sak", (short) 0x00);
        nfcA.putByteArray("atqa", new byte[]{0x44, 0x00});
        return connected(new Tag(uid, new int[]{TagTechnology.NFC_A}, new Bundle[]{nfcA}, 1, 0, this),
                TagTechnology.NFC_A);
    }

    /** Robolectric's connect() does not mark the Tag connected, so the card does it. */
    private static Tag connected(Tag tag, int technology) {
        tag.setConnectedTechnology(technology);
        return tag;
    }

    @Override
    public TransceiveResult transceive(int handle, byte[] cmd, boolean raw) {
        if (!present)
            return new TransceiveResult(TransceiveResult.RESULT_TAGLOST, null);
        int command = cmd[0] & 0xFF;
        // Authentication here only compares the key and the uid's last four bytes and ignores the
        // access bits, while a real card refuses a key that its access bits forbid.
        if ((command == 0x60 || command == 0x61) && cmd.length == 12 && cmd[1] >= 0 && cmd[1] < 64) {
            int sector = cmd[1] / 4;
            byte[] trailer = blocks[sector * 4 + 3];
            byte[] key = Arrays.copyOfRange(trailer, command == 0x60 ? 0 : 10, command == 0x60 ? 6 : 16);
            boolean uidOk = Arrays.equals(Arrays.copyOfRange(cmd, 2, 6), Arrays.copyOfRange(uid, uid.length - 4, uid.length));
            authenticatedSector = uidOk && Arrays.equals(key, Arrays.copyOfRange(cmd, 6, 12)) ? sector : -1;
            if (authenticatedSector >= 0)
                return new TransceiveResult(TransceiveResult.RESULT_SUCCESS, new byte[0]);
        } else if (command == 0x30 && cmd.length == 2 && cmd[1] >= 0 && cmd[1] < 64 && cmd[1] / 4 == authenticatedSector) {
            // The trailer is returned as stored, key A included; a real MIFARE Classic card always
            // reads key A back as zeros.
            return new TransceiveResult(TransceiveResult.RESULT_SUCCESS, blocks[cmd[1]].clone());
        }
        return new TransceiveResult(TransceiveResult.RESULT_FAILURE, null);
    }

    @Override
    public boolean isPresent(int handle) {
        return present;
    }

    @Override
    public boolean isTagUpToDate(long cookie) {
        return true;
    }

    @Override
    public int getMaxTransceiveLength(int technology) {
        return 253;
    }

    @Override
    public int connect(int handle, int technology) {
        return present ? 0 : -5;
    }

    @Override
    public int reconnect(int handle) {
        return connect(handle, 0);
    }

    @Override
    public int[] getTechList(int handle) {
        return new int[0];
    }

    @Override
    public boolean isNdef(int handle) {
        return false;
    }

    @Override
    public NdefMessage ndefRead(int handle) {
        return null;
    }

    @Override
    public int ndefWrite(int handle, NdefMessage msg) {
        return -1;
    }

    @Override
    public int ndefMakeReadOnly(int handle) {
        return -1;
    }

    @Override
    public boolean ndefIsWritable(int handle) {
        return false;
    }

    @Override
    public int formatNdef(int handle, byte[] key) {
        return -1;
    }

    @Override
    public Tag rediscover(int handle) {
        return null;
    }

    @Override
    public int setTimeout(int technology, int timeout) {
        return 0;
    }

    @Override
    public int getTimeout(int technology) {
        return 0;
    }

    @Override
    public void resetTimeouts() {
    }

    @Override
    public boolean canMakeReadOnly(int ndefType) {
        return false;
    }

    @Override
    public boolean getExtendedLengthApdusSupported() {
        return false;
    }
}
