// Stand-in for the device's built-in receipt printer behind the printer service: it renders what
// it is asked to print as plain text lines on a 384-dot paper roll instead of printing it.
package standin;

import java.util.ArrayList;
import java.util.List;

import woyou.aidlservice.jiuiv5.ICallback;
import woyou.aidlservice.jiuiv5.IWoyouService;

public class TextPrinter extends IWoyouService.Stub {
    private static final int PAPER_DOTS = 384;

    private final List<String> lines = new ArrayList<String>();
    private final StringBuilder pending = new StringBuilder();
    private int alignment = 0;
    private float fontSize = 24;
    private float lineFontSize = 24;

    public synchronized List<String> lines() {
        return new ArrayList<String>(lines);
    }

    @Override
    public synchronized void setAlignment(int alignment, ICallback callback) {
        this.alignment = alignment;
    }

    @Override
    public synchronized void setFontSize(float fontSize, ICallback callback) {
        this.fontSize = fontSize;
    }

    @Override
    public synchronized void printTextWithFont(String text, String typeface, float fontSize, ICallback callback) {
        float previous = this.fontSize;
        this.fontSize = fontSize;
        printOriginalText(text, callback);
        this.fontSize = previous;
    }

    @Override
    public synchronized void printOriginalText(String text, ICallback callback) {
        for (char c : text.toCharArray()) {
            if (c == '\n') {
                flush();
            } else {
                lineFontSize = pending.length() == 0 ? fontSize : Math.max(lineFontSize, fontSize);
                pending.append(c);
            }
        }
    }

    @Override
    public synchronized void lineWrap(int n, ICallback callback) {
        if (pending.length() > 0) {
            flush();
        }
        for (int i = 0; i < n; i++) {
            lines.add("");
        }
    }

    /** Reads the ESC/POS raster image command (GS v 0) and shows the image as a line of dashes. */
    @Override
    public synchronized void sendRAWData(byte[] data, ICallback callback) {
        if (data.length >= 8 && data[0] == 0x1D && data[1] == 'v' && data[2] == '0') {
            int widthDots = ((data[4] & 0xFF) | (data[5] & 0xFF) << 8) * 8;
            if (pending.length() > 0) {
                flush();
            }
            lines.add("-".repeat(widthDots / 12));
        }
    }

    @Override
    public synchronized void printBarCode(String data, int symbology, int height, int width, int textPosition, ICallback callback) {
        if (pending.length() > 0) {
            flush();
        }
        pending.append("||| ").append(data).append(" |||");
        lineFontSize = 24;
        flush();
    }

    private void flush() {
        int columns = (int) (PAPER_DOTS / (lineFontSize / 2));
        int space = Math.max(0, columns - pending.length());
        int left = alignment == 1 ? space / 2 : alignment == 2 ? space : 0;
        lines.add(" ".repeat(left) + pending);
        pending.setLength(0);
    }
}
