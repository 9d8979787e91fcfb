package stubserver.endpoints;

import stubserver.Endpoints;
import stubserver.Router;
import stubserver.Store;

import java.awt.image.BufferedImage;
import java.io.ByteArrayOutputStream;
import java.io.File;
import java.util.Map;

import javax.imageio.ImageIO;

/**
 * Area maker (duet): the body matting of a photo (HumanBodyHttpClient, v2 prefix). POST /v2/segment/humanbody (imageUrl
 * of the uploaded photo, contentType, contentId, level, returnGrayscale) answers at once ("sync" mode) with the cut-out
 * image and its grayscale mask, both of the uploaded photo's size (the uploaded object FileEndpoints stored; 64x64 when it
 * cannot be read); each request is kept in table segment_requests. GET /1.0/segment/cut.png?w=&h= is that image: black (cut away,
 * and transparent) but for a white (kept, opaque) rectangle in the middle half. No segmentation runs here.
 */
public class SegmentEndpoints implements Endpoints {

    @Override
    public void register(Router router, Store store) {
        router.post("/v2/segment/humanbody", req -> {
            store.table("segment_requests").add(Store.map("imageUrl", req.param("imageUrl", ""),
                    "contentType", req.param("contentType", ""), "contentId", req.param("contentId", ""),
                    "level", req.param("level", ""), "createdAt", System.currentTimeMillis()));
            int w = 64, h = 64;
            String imageUrl = req.param("imageUrl", "");
            for (Map<String, Object> o : store.table("objects")) {
                if (o.get("file") == null || !imageUrl.endsWith("/oss/" + o.get("bucket") + "/" + o.get("key"))) continue;
                try {
                    BufferedImage photo = ImageIO.read(new File(String.valueOf(o.get("file"))));
                    if (photo != null) {
                        w = photo.getWidth();
                        h = photo.getHeight();
                    }
                } catch (Exception ignored) {
                    // not a picture the JDK reads: the default size
                }
            }
            String cut = "http://" + req.header("Host") + "/1.0/segment/cut.png?w=" + w + "&h=" + h;
            return Store.map("mode", "sync", "imageUrl", cut, "grayscaleUrl", cut, "taskId", "", "delay", 0);
        });
        router.get("/1.0/segment/cut.png", req -> {
            int w = req.intParam("w", 64), h = req.intParam("h", 64);
            BufferedImage image = new BufferedImage(w, h, BufferedImage.TYPE_INT_ARGB);
            for (int y = 0; y < h; y++) {
                for (int x = 0; x < w; x++) {
                    boolean kept = x >= w / 4 && x < w * 3 / 4 && y >= h / 4 && y < h * 3 / 4;
                    image.setRGB(x, y, kept ? 0xFFFFFFFF : 0xFF000000);
                }
            }
            ByteArrayOutputStream out = new ByteArrayOutputStream();
            ImageIO.write(image, "png", out);
            return new Router.Raw(200, "image/png", out.toByteArray());
        });
    }
}
