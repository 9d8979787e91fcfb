/*
 * Adds the String array passed to onComplete to a shared list, then counts down a latch so a
 * blocked thread can go on and read that list; UploadMediaTask waits on it for batch snapshot
 * paths.
 */
package app.review;

import com.prilanor.android.data.ValueCallback;

import java.io.Serializable;
import java.util.Arrays;
import java.util.List;
import java.util.concurrent.CountDownLatch;

public final class CollectStringsCallback implements ValueCallback, Serializable {

    public final List results;

    public final CountDownLatch latch;

    @Override
    public final void onComplete(Object value) {
    List results = this.results;
    CountDownLatch latch = this.latch;
    // A value that is not a String[] throws ClassCastException here, before countDown runs.
    String[] paths = (String[])value;
    results.addAll(Arrays.asList(paths));
    latch.countDown();
}

    public CollectStringsCallback(List results, CountDownLatch latch) {
    super();
    this.results = results;
    this.latch = latch;
}

}
