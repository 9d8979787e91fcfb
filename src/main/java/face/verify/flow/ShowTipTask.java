/*
 * Puts a tip string on the page and counts in page.tipCounts how many times each tip has been
 * shown.
 */
package face.verify.flow;

public class ShowTipTask implements Runnable {

    public final FaceFragment page;
    public final int tipCode;

    public ShowTipTask(FaceFragment page, int tipCode) {
        this.page = page;
        this.tipCode = tipCode;
    }

    @Override
    public void run() {
        page.tipText.setText(tipCode);
        String tips = page.stringOf(this.tipCode);
        // Counts are keyed by the resolved text, so a tip shown for the third time stores 3, and
        // ids that resolve to the same text share one count.
        if (page.tipCounts.containsKey(tips)) {
            int currentValue = page.tipCounts.get(tips);
            page.tipCounts.put(tips, currentValue + 1);
        } else {
            page.tipCounts.put(tips, 1);
        }
    }
}
