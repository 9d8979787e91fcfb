/*
 * Checks the local upload record store under Robolectric. An InsertRecordTask saves a finished
 * upload's URL and key for a file's UploadRecordConfig. A QueryRecordTask later looks the record
 * up by config and hands the match, or null, to its callback. Both tasks run on a worker thread
 * through runInBackground, and the main looper is then drained before any assertion. A second test
 * feeds a JSON credential answer to OssCallback.handleData and checks that the wrapped
 * PojoCallback receives a RepositoryConfig whose host is taken from the file entry's url.
 */
package app.upload;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.os.Looper;

import org.robolectric.RuntimeEnvironment;

import com.prilanor.android.module.upload.data.UploadRecordRepository;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.io.File;
import java.nio.file.Files;
import java.util.concurrent.atomic.AtomicReference;

import app.core.common.module.upload.record.InsertRecordTask;
import app.core.common.module.upload.record.QueryRecordTask;
import app.core.common.module.upload.record.UploadRecord;
import h.d.a.d0.upload.FileEntity;
import h.d.a.d0.upload.UploadRecordConfig;
import kotlin.Unit;

@RunWith(RobolectricTestRunner.class)
public class UploadRecordTest {

    /** Room refuses queries on the main thread: the tasks run on another thread, as ThreadPools runs them. */
    private static void runInBackground(Runnable task) throws InterruptedException {
        Thread t = new Thread(task);
        t.start();
        // join waits at most 10 seconds, so a task that hangs lets the test go on and fail on its
        // assertions instead of blocking forever.
        t.join(10_000);
        // Draining the main looper after the join runs any work the task posted to the main
        // thread, such as its callback, before the caller asserts.
        shadowOf(Looper.getMainLooper()).idle();
    }

    @Test
    public void storedUploadIsFoundAgainForTheSameFileAndParamsOnly() throws Exception {
        Context context = RuntimeEnvironment.getApplication();
        // A real temporary file holding three bytes gives the entity and the config a path that
        // exists on disk.
        File source = File.createTempFile("avatar", ".png");
        Files.write(source.toPath(), new byte[]{1, 2, 3});
        FileEntity entity = new FileEntity(source.getPath(), "image", "avatar");
        // The three -1 fields take part in the lookup: the second query uses the same path with 0,
        // 1000, -1 and finds nothing.
        entity.recordConfig = new UploadRecordConfig(source.getPath(), -1, -1, -1);
        UploadRecordRepository repository = new UploadRecordRepository(entity, new UploadHttpClient(context, null));

        // The AtomicReference carries the callback's value from the worker thread back to the test
        // thread; the completed join makes the value set there visible here.
        AtomicReference<Boolean> inserted = new AtomicReference<>();
        runInBackground(new InsertRecordTask(repository, entity.recordConfig,
                "http://127.0.0.1/oss/selnelio-media/image/a.png", "image/a.png", () -> {
                    inserted.set(true);
                    return Unit.INSTANCE;
                }));
        // Boolean.TRUE rather than null shows that the insert's completion callback ran within the
        // wait.
        assertEquals(Boolean.TRUE, inserted.get());

        AtomicReference<UploadRecord> found = new AtomicReference<>();
        runInBackground(new QueryRecordTask(repository, entity.recordConfig, record -> {
            found.set(record);
            return Unit.INSTANCE;
        }));
        assertNotNull(found.get());
        // The record found for the same config carries the key given at insert, not the URL.
        assertEquals("image/a.png", found.get().getKey());

        // Another video range is another record.
        AtomicReference<UploadRecord> other = new AtomicReference<>(found.get());
        runInBackground(new QueryRecordTask(repository, new UploadRecordConfig(source.getPath(), 0, 1000, -1), record -> {
            other.set(record);
            return Unit.INSTANCE;
        }));
        assertNull(other.get());
    }

    @Test
    public void ossCredentialAnswerReachesTheCallbackAsConfig() throws Exception {
        AtomicReference<Object> got = new AtomicReference<>();
        // OssCallback gets null as its first argument, and the PojoCallback it wraps only records
        // what reaches onSuccess.
        OssCallback oss = new OssCallback(null, new com.prilanor.android.httpcommon.HttpClientBase.PojoCallback<java.io.Serializable>(null, Object.class) {
            @Override
            public void onSuccess(java.io.Serializable data) {
                got.set(data);
            }
        });
        // The answer has a region and one file entry with url, name and bucket; the assertion
        // below reads the host from that entry's url.
        oss.handleData("{\"region\":\"r\",\"files\":[{\"url\":\"http://h\",\"name\":\"k\",\"bucket\":\"b\"}]}");
        // The cast requires handleData to deliver a RepositoryConfig; any other type fails here
        // with a ClassCastException.
        assertEquals("http://h", ((com.prilanor.android.repository.common.RepositoryConfig) got.get()).getHost());
    }
}
