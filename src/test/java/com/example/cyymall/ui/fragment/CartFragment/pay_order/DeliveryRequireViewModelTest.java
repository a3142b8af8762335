/*
 * Tests DeliveryRequireViewModel directly, without a screen. open builds a model for shop 11, can
 * pass a saved guide as "guideString" JSON, calls initData and returns only once shopTip is
 * filled. The tests check how each guide type fills deliveryType, keyType, the remark LiveData and
 * the file list. They also check that uploads yield URLs serving the same bytes, and that saves
 * and pending-order checks follow the server data.
 */
package com.example.cyymall.ui.fragment.CartFragment.pay_order;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.content.Intent;

import com.example.cyymall.SignedInShop;
import com.example.cyymall.ui.fragment.CartFragment.pay_order.model.PicOrVideoFile;
import com.google.gson.JsonObject;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.io.InputStream;
import java.net.URL;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class DeliveryRequireViewModelTest {

    @Rule
    public SignedInShop shop = new SignedInShop();

    /**
     * fromStoreManager becomes the isFromStoreManager extra. Waiting for shopTip means the notice
     * request has completed before a test reads any field.
     */
    private DeliveryRequireViewModel open(String guideJson, boolean fromStoreManager) {
        DeliveryRequireViewModel vm = new DeliveryRequireViewModel();
        Intent intent = new Intent().putExtra("shopId", 11).putExtra("isFromStoreManager", fromStoreManager);
        if (guideJson != null) intent.putExtra("guideString", guideJson);
        vm.initData(intent);
        SignedInShop.waitFor("notice", () -> vm.shopTip.getValue() != null);
        return vm;
    }

    private static List<String> files(DeliveryRequireViewModel vm) {
        List<String> files = new ArrayList<>();
        // Flattens each file to "type:url", where type 0 is a picture and 1 a video. It needs a
        // non-null list, so it is not used for the no-guide case.
        for (PicOrVideoFile f : vm.fileListMutableLiveData.getValue()) files.add(f.getType() + ":" + f.getUrl());
        return files;
    }

    @Test
    public void savedGuideOfEachTypeFillsTheForm() {
        // "door" maps to deliveryType 0, with its text going to DMKremarkLiveData. The tip equals
        // the server's userNotices entry for shop 11.
        DeliveryRequireViewModel door = open("{\"type\":\"door\",\"text\":\"放门口\"}", false);
        assertEquals(0, (int) door.deliveryType.getValue());
        assertEquals("放门口", door.DMKremarkLiveData.getValue());
        assertEquals(shop.server.data().getAsJsonObject("userNotices").get("11").getAsString(), door.shopTip.getValue());

        // videos is one comma-separated string and imgs is a JSON array inside a string. The
        // expected list puts both videos before the image.
        DeliveryRequireViewModel key = open("{\"type\":\"inside\",\"subType\":\"key\",\"text\":\"钥匙在前台\","
                + "\"videos\":\"http://v/1.mp4,http://v/2.mp4\",\"imgs\":\"[{\\\"imgUrl\\\":\\\"http://i/1.png\\\"}]\"}", false);
        assertEquals(1, (int) key.deliveryType.getValue());
        assertEquals(1, (int) key.keyType.getValue());
        assertEquals("钥匙在前台", key.remarkLiveData.getValue());
        assertEquals(List.of("1:http://v/1.mp4", "1:http://v/2.mp4", "0:http://i/1.png"), files(key));

        // subType "noKey" gives keyType 0, where "key" gave 1.
        DeliveryRequireViewModel noKey = open("{\"type\":\"inside\",\"subType\":\"noKey\"}", false);
        assertEquals(0, (int) noKey.keyType.getValue());
        DeliveryRequireViewModel appoint = open("{\"type\":\"appoint\",\"text\":\"交给保安\"}", false);
        // "appoint" maps to deliveryType 2, with its text in otherRemarkLiveData.
        assertEquals(2, (int) appoint.deliveryType.getValue());
        assertEquals("交给保安", appoint.otherRemarkLiveData.getValue());

        // Without a saved guide, deliverGuide defaults to door and noKey, and no file list is set.
        DeliveryRequireViewModel none = open(null, false);
        assertEquals("door", none.deliverGuide.getType());
        assertEquals("noKey", none.deliverGuide.getSubType());
        assertNull(none.fileListMutableLiveData.getValue());
    }

    @Test
    public void uploadsComeBackAsUrlsTheServerServes() throws Exception {
        DeliveryRequireViewModel vm = open(null, false);
        File picture = File.createTempFile("door", ".png");
        File video = File.createTempFile("door", ".mp4");
        Files.write(picture.toPath(), new byte[]{1, 2, 3});
        Files.write(video.toPath(), new byte[]{4, 5, 6, 7});
        vm.requestNum = 3;
        // no file: nothing is sent, and the uploads after it go through
        vm.uploadImage("/no/such/door.png", "3");
        // A missing path ends in this toast, and the upload endpoint is never hit.
        SignedInShop.waitFor("fault", () -> "不是文件：/no/such/door.png".equals(ShadowToast.getTextOfLatestToast()));
        assertEquals(0, shop.server.hits("mall-oss/oss/uploadOss"));
        // One picture via uploadImage and one video via upload, so two files are awaited.
        vm.uploadImage(picture.getPath(), "3");
        vm.upload(video.getPath(), "none");
        SignedInShop.waitFor("uploads", () -> vm.fileListMutableLiveData.getValue() != null && vm.fileListMutableLiveData.getValue().size() == 2);
        for (PicOrVideoFile file : vm.fileListMutableLiveData.getValue()) {
            // The file's type picks the local file to compare: 0 is the picture, anything else the
            // video. The URL is then fetched and must return exactly those bytes.
            byte[] expected = Files.readAllBytes((file.getType() == 0 ? picture : video).toPath());
            try (InputStream in = new URL(file.getUrl()).openStream()) {
                assertArrayEquals(expected, in.readAllBytes());
            }
        }
    }

    @Test
    public void savedGuideIsKeptByTheServerAndOrdersBlockAStoreManagerEdit() {
        DeliveryRequireViewModel vm = open("{\"type\":\"appoint\",\"text\":\"交给保安\"}", true);
        // The store-manager path checks orders on open; loading ends with FALSE, and a null
        // checkShopOrder means no blocking order was found.
        SignedInShop.waitFor("no pending orders", () -> vm.loadingLiveData.getValue() == Boolean.FALSE);
        assertNull(vm.checkShopOrder.getValue());
        // a save the server refuses is told as such, with its message
        DeliveryRequireViewModel refused = new DeliveryRequireViewModel();
        // Shop 99 is unknown to the server, so the save fails with the server's message as a toast
        // and success set to FALSE.
        refused.initData(new Intent().putExtra("shopId", 99));
        refused.updateDeliverGuide();
        SignedInShop.waitFor("refused", () -> "门店不存在".equals(ShadowToast.getTextOfLatestToast()));
        assertEquals(Boolean.FALSE, refused.success.getValue());
        vm.updateDeliverGuide();
        SignedInShop.waitFor("saved", () -> Boolean.TRUE.equals(vm.success.getValue()));
        // The server keeps the guide as a JSON string under deliverGuides for shop 11.
        String saved = shop.server.data().getAsJsonObject("deliverGuides").get("11").getAsString();
        assertTrue(saved, saved.contains("\"type\":\"appoint\"") && saved.contains("交给保安"));

        // Marking the first server order as paid makes the repeated check report TRUE.
        JsonObject pending = shop.server.data().getAsJsonArray("orders").get(0).getAsJsonObject();
        pending.addProperty("status", "paid");
        vm.checkShopOrder();
        SignedInShop.waitFor("pending orders", () -> Boolean.TRUE.equals(vm.checkShopOrder.getValue()));
    }
}
