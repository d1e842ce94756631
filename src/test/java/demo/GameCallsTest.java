/*
 * Robolectric tests of the game's calls into U3dPlugin. They cover the company message on 800,
 * report uploads and progress logs, and queries answered from the channel settings. They also
 * cover billing points routed by their state and pay results mapped to game messages.
 */
package demo;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import com.dorronix.sdk.ChannelTool;
import com.dorronix.sdk.U3dPlugin;
import com.vivo.unionsdk.open.VivoUnionSDK;

import java.util.List;

import org.junit.Test;
import org.robolectric.shadows.ShadowToast;

public class GameCallsTest extends Harness {

    @Test
    public void call800SendsTheCompanyAndStartsTheSdkOnce() throws InterruptedException {
        start();
        initSdk(true);
        // initSdk(true) sets isSuccessKP; initSdk(false) at the end must clear it again.
        assertTrue(ChannelTool.isSuccessKP);
        U3dPlugin.U3dCallIOS("800", "", "");
        // Waits for messages posted from other threads. The game is then expected to hold the
        // company message, then 801, then the company message again.
        Thread.sleep(200);
        String company = "AndroidSDK.recvMessage('800','" + ChannelTool.companyName + "','a')";
        assertEquals(List.of(company, "AndroidSDK.recvMessage('801','','')", company), game());

        initSdk(false);
        assertFalse(ChannelTool.isSuccessKP);
    }

    @Test
    public void reportsReachTheSdkUploadAndTheProgressEvent() {
        start();
        U3dPlugin.getGameProgress("level", "3", "win");
        // Code "0" is logged as UPAD_SHOW and "8" as default; both are uploaded unchanged.
        U3dPlugin.upLogAd("1", "126", "2", "0");
        U3dPlugin.upLogAd("1", "126", "2", "8");
        U3dPlugin.upLogProgressGame("key1", "message1");
        U3dPlugin.getGameProgressZYSDK("key2", "value2");
        assertEquals("", U3dPlugin.U3dCallSDKBackStatus("node", "", ""));
        U3dPlugin.TestReport("node", "", "");
        assertEquals(List.of("   type: level   content: 3   event: win   time:    s1: ",
                "   type: 126   content: UPAD_SHOW   event: 1   time: 2   s1: ",
                "   type: 126   content: default   event: 1   time: 2   s1: "), logs("xybU3DGameProgress"));
        // The first two lines of this tag are skipped. The back-status query answers "" and
        // uploads node,0, and TestReport uploads node,1.
        assertEquals(List.of("upload AD: 1,126,2,0", "upload AD: 1,126,2,8", "upload key1: message1", "upload key2: value2",
                "upload AB: node,0", "upload AB: node,1"), logs("Iu7ZLS53w").subList(2, 8));
    }

    @Test
    public void queriesAnswerFromTheChannelSettings() throws InterruptedException {
        start();
        assertEquals(ChannelTool.AppId, U3dPlugin.U3dCallIOSBackString("600", "", ""));
        // Answers give state, interval, click count and range, the order the 128 JSON names. A
        // slot missing from the settings, like 777, gives an empty state with 0,0,60.
        assertEquals("1,45,5,60", U3dPlugin.U3dCallIOSBackString("126", "", ""));
        assertEquals("1,30,0,60", U3dPlugin.U3dCallIOSBackString("104", "", ""));
        assertEquals(",0,0,60", U3dPlugin.U3dCallIOSBackString("777", "", ""));
        // getAndRe returns the id at once and logs the JSON later, hence waitFor.
        assertEquals("128", U3dPlugin.getAndRe("128", "", ""));
        waitFor("xybU3dPlugin", "Json = {\"id\":\"128\",\"state\":\"1\",\"timeInterval\":\"30\",\"totalClickTime\":\"0\",\"act\":\"60\"}");
        // The four-argument SendMessage adds the slot's adRPB from the settings: 20 for 126 and
        // empty for 128.
        U3dPlugin.SendMessage("126", "img", "t", "d");
        waitFor("ysw u3dPlugin", "\"id\":\"126\",\"title\":\"t\",\"message\":\"d\",\"image\":\"img\",\"adRPB\":\"20\"");
        U3dPlugin.SendMessage("128", "img", "t", "d");
        waitFor("ysw u3dPlugin", "\"id\":\"128\",\"title\":\"t\",\"message\":\"d\",\"image\":\"img\",\"adRPB\":\"\"");
    }

    @Test
    public void billingPointsAreRoutedByTheirState() throws InterruptedException {
        start();
        initSdk(true);
        // Expected results: 1, 4 and 6 pay and fail; 3 and 5 show banners, with 5 closing 3 first;
        // 16 and 50 send nothing, and the last toast is the no-ad text.
        for (String id : new String[] {"1", "3", "4", "5", "6", "16", "50"}) {
            U3dPlugin.U3dCallIOS(id, "", "");
        }
        assertEquals(List.of("AndroidSDK.recvMessage('1','208','12')", "AndroidSDK.recvMessage('3','0','banner')",
                "AndroidSDK.recvMessage('4','208','12')", "AndroidSDK.recvMessage('3','2','banner')",
                "AndroidSDK.recvMessage('5','0','banner')", "AndroidSDK.recvMessage('6','208','12')"), game().subList(2, game().size()));
        // Each of the three purchases uploads one line carrying a 32-digit hex value.
        assertEquals(3, logs("Iu7ZLS53w").stream().filter(line -> line.matches("upload column: 1,[0-9a-f]{32}")).count());
        assertEquals("暂无广告", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void payResultsReachTheGame() {
        start();
        // Fail and cancel are both expected to reach the game as code 12, and success as 11.
        int[] results = {VivoUnionSDK.PAY_FAIL, VivoUnionSDK.PAY_SUCCESS, VivoUnionSDK.PAY_CANCEL};
        for (int result : results) {
            VivoUnionSDK.setPayResult(result);
            U3dPlugin.U3dCallIOS("1", "", "");
        }
        // Put back to fail for the tests that follow.
        VivoUnionSDK.setPayResult(VivoUnionSDK.PAY_FAIL);
        assertEquals(List.of("AndroidSDK.recvMessage('1','208','12')", "AndroidSDK.recvMessage('1','208','11')",
                "AndroidSDK.recvMessage('1','208','12')"), game());
        // Item 1 is billed at 100 fen.
        assertTrue(logs("VivoUnionSDK").contains("pay ,,100 fen,,"));
    }
}
