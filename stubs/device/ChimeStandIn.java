// Stand-in for the extender chime (SCB1R0-29) on its Bluetooth LE side, for the add-chime flow under Robolectric. Not a
// shadow: it works through Robolectric's Bluetooth shadows. It advertises as "ISG-200" (the name AddChimeBlePairFragment
// scans for) to the LE scans the app started on the shadow adapter, its MAC in the scan record (bytes 21..26, last byte
// first, as BluetoothLeScanCallback reads it), and it takes the GATT connection the app opens (ShadowBluetoothDevice's
// connection interceptor): one service with one writable characteristic. What the app writes there (BluetoothIOHelper:
// {"ssid","password","token"} as JSON) it acts on as the chime would: if the network is one of its [networks] and the
// password is that network's, it joins, registers with the token at the stand-in cloud (CameraPush.register: the
// token's site now holds the chime) and acknowledges the write (GATT_FAILURE if the cloud refuses the token). A password
// the network refuses leaves the write unanswered (the chime keeps trying to join); a write that is not such JSON is
// answered GATT_FAILURE.
package stubs.device;

import static org.robolectric.Shadows.shadowOf;

import android.bluetooth.BluetoothAdapter;
import android.bluetooth.BluetoothDevice;
import android.bluetooth.BluetoothGatt;
import android.bluetooth.BluetoothGattCallback;
import android.bluetooth.BluetoothGattCharacteristic;
import android.bluetooth.BluetoothGattService;
import android.os.Handler;
import android.os.Looper;

import org.json.JSONException;
import org.json.JSONObject;
import org.robolectric.shadows.ShadowBluetoothGatt;

import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.UUID;

import stubs.server.CameraPush;

public final class ChimeStandIn {

    public static final String MODEL = "SCB1R0-29";
    public static final String NAME = "ISG-200";
    private static final UUID SERVICE = UUID.fromString("0000fff0-0000-1000-8000-00805f9b34fb");
    private static final UUID WIFI_CONFIG = UUID.fromString("0000fff1-0000-1000-8000-00805f9b34fb");

    /** The chime's MAC (12 hex digits), as the cloud will know it. */
    public final String mac;
    public final BluetoothDevice device;
    /** What the app wrote to the chime, in order. */
    public final List<String> written = new ArrayList<>();
    private final CameraPush cloud;
    private final Map<String, String> networks;

    /** A chime in reach of the phone, with the Wi-Fi [networks] (SSID to password) it can see. */
    public ChimeStandIn(CameraPush cloud, String mac, Map<String, String> networks) {
        this.cloud = cloud;
        this.mac = mac.toUpperCase();
        this.networks = networks;
        device = BluetoothAdapter.getDefaultAdapter().getRemoteDevice("C4:" + this.mac.substring(2, 12).replaceAll("(..)(?!$)", "$1:"));
        shadowOf(device).setName(NAME);
        shadowOf(device).setGattConnectionInterceptor(this::connected);
    }

    /** The chime advertises once; the number of LE scans that heard it. */
    public int advertise() {
        byte[] record = new byte[31];
        for (int i = 0; i < 6; i++) {
            record[26 - i] = (byte) Integer.parseInt(mac.substring(2 * i, 2 * i + 2), 16);
        }
        List<BluetoothAdapter.LeScanCallback> scans = new ArrayList<>(shadowOf(BluetoothAdapter.getDefaultAdapter()).getLeScanCallbacks());
        for (BluetoothAdapter.LeScanCallback scan : scans) {
            scan.onLeScan(device, -61, record);
        }
        return scans.size();
    }

    private void connected(BluetoothGatt gatt) {
        ShadowBluetoothGatt link = shadowOf(gatt);
        BluetoothGattCallback app = link.getGattCallback();
        BluetoothGattService service = new BluetoothGattService(SERVICE, BluetoothGattService.SERVICE_TYPE_PRIMARY);
        service.addCharacteristic(new BluetoothGattCharacteristic(WIFI_CONFIG,
                BluetoothGattCharacteristic.PROPERTY_WRITE, BluetoothGattCharacteristic.PERMISSION_WRITE));
        link.addDiscoverableService(service);
        link.setGattCallback(new BluetoothGattCallback() {
            @Override
            public void onConnectionStateChange(BluetoothGatt g, int status, int newState) {
                app.onConnectionStateChange(g, status, newState);
            }

            @Override
            public void onServicesDiscovered(BluetoothGatt g, int status) {
                app.onServicesDiscovered(g, status);
            }

            @Override
            public void onCharacteristicWrite(BluetoothGatt g, BluetoothGattCharacteristic c, int status) {
                Integer answer = received(c.getValue());
                if (answer != null) app.onCharacteristicWrite(g, c, answer);
            }
        });
        // The chime accepts the connection as soon as the app's connectGatt has returned.
        new Handler(Looper.getMainLooper()).post(gatt::connect);
    }

    /** The chime's answer to what the app wrote, or null for none (it is still trying to join the network). */
    private Integer received(byte[] value) {
        String text = new String(value == null ? new byte[0] : value, StandardCharsets.UTF_8);
        written.add(text);
        JSONObject w;
        try {
            w = new JSONObject(text);
        } catch (JSONException e) {
            return BluetoothGatt.GATT_FAILURE;
        }
        String ssid = w.optString("ssid"), password = w.optString("password");
        if (!networks.containsKey(ssid) || !networks.get(ssid).equals(password)) return null;
        return cloud.register(MODEL, mac, ssid, password, w.optString("token")) != null
                ? BluetoothGatt.GATT_SUCCESS : BluetoothGatt.GATT_FAILURE;
    }
}
