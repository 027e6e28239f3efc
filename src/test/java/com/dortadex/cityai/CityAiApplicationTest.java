/*
 * Starts the application in-process on a free port and posts to its endpoints over HTTP, checking
 * the replies; one test calls the SDK directly on a blank image. The port is shared static state,
 * set once before any test runs.
 */
package com.dortadex.cityai;

import static org.junit.jupiter.api.Assertions.*;

import com.dortadex.cityai.sdk.*;
import java.awt.image.BufferedImage;
import java.io.ByteArrayOutputStream;
import java.net.ServerSocket;
import java.util.Base64;
import javax.imageio.ImageIO;
import org.junit.jupiter.api.*;
import org.springframework.web.client.*;

/**
 * @description: 从 main 启动服务, 调用各接口
 */
class CityAiApplicationTest
{
    static int port;

    @BeforeAll
    static void start() throws Exception {
        // Binding port 0 asks the OS for a free port, which is released before the server starts
        // on it.
        try (ServerSocket socket = new ServerSocket(0)) {
            port = socket.getLocalPort();
        }
        CityAiApplication.main(new String[] {"--server.port=" + port});
    }

    /// 非 2xx 的回答会抛出异常
    String post(String path, String body) {
        return new RestTemplate().postForObject("http://localhost:" + port + path, body, String.class);
    }

    @Test
    void capacityListsTheAlgorithms() {
        // A null body posts no content.
        assertEquals(21, post("/api/common/capacity", null).split(",").length);
    }

    @Test
    void algTypeChoosesTheSdkFunction() {
        // 13 is the character count of the posted body.
        assertEquals("{\"algType\":\"roadPonding\",\"bodyLength\":13}",
                post("/alg/cv/image/cityManagement/roadPonding/v1", "{\"image\":\"x\"}"));
        // An unknown algorithm name yields 404, which RestTemplate raises as NotFound.
        assertThrows(HttpClientErrorException.NotFound.class,
                () -> post("/alg/cv/image/cityManagement/noSuchAlgorithm/v1", "{}"));
    }

    @Test
    void objectDetectBoxesThePicture() throws Exception {
        ByteArrayOutputStream png = new ByteArrayOutputStream();
        ImageIO.write(new BufferedImage(300, 200, BufferedImage.TYPE_INT_RGB), "png", png);
        KlAiCitySdk sdk = new KlAiCitySdk();
        // Both the raw-bytes and Base64-string overloads must return a first box spanning the
        // whole 300x200 image.
        for (YoloDetectV5Dao dao : new YoloDetectV5Dao[] {sdk.object_detect_v5(png.toByteArray()),
                sdk.object_detect_v5(Base64.getEncoder().encodeToString(png.toByteArray()))}) {
            assertEquals(300, dao.getBoxes()[0].getWidth());
            assertEquals(200, dao.getBoxes()[0].getHeight());
        }
    }
}
