/*
 * Launches each activity declared in the app's manifest under Robolectric, one after another, and
 * records every one that throws while it is built, set up, idled or finished. extras picks the
 * intent extras that a screen reads, keyed by the class's simple name, so screens that need input
 * get a value of the right type. pictureHost replaces the image loader's network fetch, and it
 * runs before the one screen that loads its picture from the network. The single test gathers all
 * failures into one list and asserts only at the end, so one broken screen does not hide the
 * others.
 */
package com.galrovel.oto18;

import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.pm.PackageManager;
import android.net.Uri;

import com.galrovel.oto18.entities.MyAccountManageMentDeliveryAddressEntity;
import com.galrovel.oto18.entities.ProgressOfWorksEntity;
import com.google.gson.Gson;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

/** Every activity of the manifest opens and inflates its layout, with the extras its callers give it. */
public class OpenEveryScreenTest extends AppTest {

    /**
     * Builds the launch intent for a fully qualified activity name by switching on the simple name
     * after the last dot. For example, "com.galrovel.oto18.activity.BiddersActivity" becomes
     * "BiddersActivity", which gets the extra tid="1". Names that match no case get an intent with
     * no extras. The caller sets the component afterwards.
     */
    private static Intent extras(String name) {
        Intent i = new Intent();
        // This array is shared by the order, quotation and contract screens listed in the second
        // case, so they all get status "0" and yid "1".
        String[] yid = {"status", "0", "yid", "1"};
        String[] kv;
        // If a name has no dot, lastIndexOf returns -1 and the substring is the whole name.
        switch (name.substring(name.lastIndexOf('.') + 1)) {
            case "GZDetailActivity": case "SJSDetailActivity": case "BiddersDetailActivity":
                kv = new String[]{"gzid", "1", "realname", "李工"}; break;
            case "ReceptionCarSJSBaojiaActivity": case "ReceptionCarGZBaojiaActivity": case "MyOrderContractActivity":
            case "MyOrderDetailActivity": case "ContractSigningActivity":
                kv = yid; break;
            case "MyConstructionActivity": case "OnlinePaymentGongdiDetailActivity": case "ProgressOfWorksActivity":
                kv = new String[]{"yid", "1"}; break;
            case "ElectronicSignatureActivity": kv = new String[]{"args", "", "yid", "1"}; break;
            case "MallOrdersSalesReturnActivity": kv = new String[]{"oid", "1", "pids", "1"}; break;
            case "ThreeCityShopDetailLocationActivity": kv = new String[]{"addr", "北京市丰台区建材城1号"}; break;
            case "ThreeCityShopDetailActivity":
                kv = new String[]{"product_id", "1", "photo", "p.png", "logo", "l.png", "addr", "北京", "shop_title", "雅居建材", "mobile", "01088880001"}; break;
            case "MyAccountManageMentSexActivity": kv = new String[]{"realname", "张三", "sex", "man"}; break;
            case "MyAccountManageMentUsernameActivity": kv = new String[]{"realname", "张三", "sex", "man", "username", "zhangsan"}; break;
            case "MyAccountDetailActivity": kv = new String[]{"name", "雅居建材", "order_id", "1", "order_no", "NO1"}; break;
            case "MallActivity": case "ThreeCityActivity": case "ThreeCitySearchActivity": kv = new String[]{"mall", "1"}; break;
            case "ReceiverGoodsInfoActivity": kv = new String[]{"payid", "1"}; break;
            case "SuggestionFeedbackActivity": case "WaterElectricityTransformActivity": case "AmountRoomInspectionRoomActivity":
            case "OldHouseRenovationActivity": case "ButlerServiceActivity":
                kv = new String[]{"head_test_tittle", "管家服务"}; break;
            case "MallOrdersApplyForAfterSalesActivity": kv = new String[]{"order_no", "NO1"}; break;
            case "MallOrdersDetailActivity": case "OnlinePaymentShangchengDetailActivity":
                kv = new String[]{"oid", "1", "order_id", "1", "order_no", "NO1", "order_status", "0", "orpid", "0"}; break;
            case "WriteAccountActivity":
                kv = new String[]{"address", "北京", "cart", "0", "items", "1-0:1", "name", "张三", "phone", "13800000001"}; break;
            case "HeadDialogH5Activity": kv = new String[]{"coupon_id", "1", "url", "http://www.mall.example/coupon.html"}; break;
            case "H5FirstActivity": case "HeadBannerH5Activity": kv = new String[]{"title", "新房装修", "url", "http://www.mall.example/a.html"}; break;
            case "ImageDetailDecorateGalleryActivity": kv = new String[]{"colled", "0", "id", "1", "photo", "case/1.png"}; break;
            case "BiddersActivity": kv = new String[]{"tid", "1"}; break;
            case "ProgressOfWorksDetailSimulateActivity": kv = new String[]{"title", "准备"}; break;
            case "ForgetPasswordSecondActivity": kv = new String[]{"phone", "13800000001"}; break;
            case "ThreeCityShopActivity": kv = new String[]{"shop_id", "1"}; break;
            case "ZFBPayActivity": case "ZFBPayTestActivity": kv = new String[]{"srv_payInfo", "out_trade_no=\"1\"&total_fee=\"10.00\""}; break;
            case "ImageDetailActivity":
                kv = new String[]{"mat", "实木", "photo", "p.png", "price", "100", "space", "客厅", "style", "简约"};
                // Extras that are not strings go straight onto the intent inside their case. Only
                // kv passes through the string loop at the end.
                i.putExtra("images", new ArrayList<>(List.of("p.png")));
                break;
            case "LoginActivity": case "MyAccountManageMentDeliveryAddressActivity":
                // requestcode is put as an int, so a screen that reads it with getIntExtra finds
                // the value and does not fall back to its default.
                kv = new String[0]; i.putExtra("requestcode", 0); break;
            case "MyAccountManageMentDeliveryAddressEditActivity":
                kv = new String[0];
                i.putExtra("position", 0);
                // Gson parses a JSON object with one address into the entity, and the address list
                // goes in as a Serializable extra. Position 0 points at that single entry.
                i.putExtra("addrs", (Serializable) new Gson().fromJson("{\"addrs\":[{\"realname\":\"张三\",\"phone\":\"13800000001\",\"address\":\"北京\",\"def\":\"true\"}]}",
                        MyAccountManageMentDeliveryAddressEntity.class).getAddrs());
                break;
            case "ProgressOfWorksDetailActivity":
                kv = new String[]{"title", "准备"};
                // Parses one info entry and one item whose photos array is empty. Position 0
                // selects that first item, and info and items are passed as separate Serializable
                // extras.
                ProgressOfWorksEntity p = new Gson().fromJson("{\"info\":[{\"gz_name\":\"李工\"}],\"items\":[{\"content\":\"进场\",\"photos\":[]}]}", ProgressOfWorksEntity.class);
                i.putExtra("position", 0);
                i.putExtra("info", (Serializable) p.getInfo());
                i.putExtra("items", (Serializable) p.getItems());
                break;
            case "LookForConstructionGroupSearchActivity":
                kv = new String[0];
                i.putExtra("GZItems", new ArrayList<>());
                i.putExtra("SJSItems", new ArrayList<>());
                break;
            case "MallOrdersEvaluateActivity":
                kv = new String[0];
                i.putExtra("prods", new ArrayList<>());
                break;
            case "ClipPictureActivity":
                kv = new String[0];
                i.putExtra("photoUri", Uri.parse("file:///sdcard/none.jpg"));
                break;
            default:
                kv = new String[0];
        }
        // kv holds alternating keys and values, so its length must be even or kv[k + 1] runs past
        // the end. Each pair becomes a String extra: {"yid", "1"} puts yid="1". An empty array
        // adds nothing.
        for (int k = 0; k < kv.length; k += 2) {
            i.putExtra(kv[k], kv[k + 1]);
        }
        return i;
    }

    /** Stands in for the outside picture host: every picture the image loader fetches is a small grey PNG. */
    private static void pictureHost() {
        // The 8×8 grey bitmap is encoded to PNG once. Every network read then returns a new stream
        // over the same bytes.
        android.graphics.Bitmap b = android.graphics.Bitmap.createBitmap(8, 8, android.graphics.Bitmap.Config.ARGB_8888);
        b.eraseColor(0xFFCCCCCC);
        java.io.ByteArrayOutputStream png = new java.io.ByteArrayOutputStream();
        b.compress(android.graphics.Bitmap.CompressFormat.PNG, 100, png);
        android.content.Context c = RuntimeEnvironment.getApplication();
        // Destroying the loader first lets init take the new configuration, because an ImageLoader
        // that is already initialised keeps its old one.
        com.nostra13.universalimageloader.core.ImageLoader.getInstance().destroy();
        com.nostra13.universalimageloader.core.ImageLoader.getInstance().init(new com.nostra13.universalimageloader.core.ImageLoaderConfiguration.Builder(c)
                .imageDownloader(new com.nostra13.universalimageloader.core.download.BaseImageDownloader(c) {
                    @Override
                    protected java.io.InputStream getStreamFromNetwork(String uri, Object extra) {
                        // Only network URIs reach this method. Other schemes are still read by the
                        // base downloader.
                        return new java.io.ByteArrayInputStream(png.toByteArray());
                    }
                }).build());
    }

    @Test
    public void everyActivityOpens() throws Exception {
        // GET_ACTIVITIES fills the activities array with every activity the manifest declares for
        // this package.
        ActivityInfo[] acts = RuntimeEnvironment.getApplication().getPackageManager()
                .getPackageInfo("com.galrovel.oto18", PackageManager.GET_ACTIVITIES).activities;
        List<String> failed = new ArrayList<>();
        for (ActivityInfo a : acts) {
            // Only this screen needs the loader replaced, and it is re-initialised each time the
            // loop reaches it.
            if (a.name.endsWith(".ImageDetailDecorateGalleryActivity")) {
                pictureHost(); // it loads its picture synchronously from an outside host (img.example), out of reach here
            }
            Intent intent = extras(a.name).setClassName("com.galrovel.oto18", a.name);
            try {
                // Class.forName loads the class by its manifest name, and asSubclass throws if the
                // class is not an Activity; the catch below records that case too. setup takes the
                // activity through create, start, resume and visible.
                Activity act = Robolectric.buildActivity(Class.forName(a.name).asSubclass(Activity.class), intent).setup().get();
                idleFor(100);
                act.finish();
            } catch (Throwable e) {
                failed.add(a.name + ": " + e);
                e.printStackTrace();
            }
        }
        // The failure message lists each failed activity name with its error, one per line.
        assertTrue(String.join("\n", failed), failed.isEmpty());
    }
}
