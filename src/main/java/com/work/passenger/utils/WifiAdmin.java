/*
 * Process-wide helper that filters scan results by SSID prefix and joins a chosen network,
 * reporting the outcome through OnWifiConnectListener. connect reuses a saved configuration, adds
 * an open network directly, or asks for a password first. Every path ends in enable, which records
 * the pending netId and starts the attempt. One BroadcastReceiver, registered on first use and
 * kept for the life of the application context, watches supplicant and network state and calls
 * report. report clears mPendingNetId so only the first outcome counts, and removes a failed
 * network that this class added.
 */
package com.work.passenger.utils;

import android.app.AlertDialog;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.net.NetworkInfo;
import android.net.wifi.ScanResult;
import android.net.wifi.WifiConfiguration;
import android.net.wifi.WifiInfo;
import android.net.wifi.WifiManager;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.work.passenger.R;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Wi-Fi 管理：开关、扫描、按名称筛选热点、连接
 */
public class WifiAdmin {

	private static final int TYPE_OPEN = 0, TYPE_WEP = 1, TYPE_WPA = 2;

	private static WifiAdmin mWifiAdmin;
	private Context mContext;
	private WifiManager mWifiManager;
	private OnWifiConnectListener mOnWifiConnectListener;
	/**
	 * Network id of the attempt still waiting for an outcome, or -1 when there is none. The
	 * receiver ignores all broadcasts while it is -1.
	 */
	private int mPendingNetId = -1;
	/**
	 * True when the pending network was added by this class, so a failed attempt may remove it.
	 * Networks that were already saved are never removed.
	 */
	private boolean isAdded;
	private boolean isRegistered;

	private WifiAdmin(Context context) {
		// The application context is kept so the singleton and its receiver do not hold an
		// activity.
		mContext = context.getApplicationContext();
		mWifiManager = (WifiManager) mContext.getSystemService(Context.WIFI_SERVICE);
	}

	public static synchronized WifiAdmin getInstance(Context context) {
		if (mWifiAdmin == null) {
			mWifiAdmin = new WifiAdmin(context);
		}
		return mWifiAdmin;
	}

	public interface OnWifiConnectListener {
		void onWifiConnect(boolean success);
	}

	public void setOnWifiConnectListener(OnWifiConnectListener listener) {
		mOnWifiConnectListener = listener;
	}

	public void openWifi() {
		if (!mWifiManager.isWifiEnabled()) {
			mWifiManager.setWifiEnabled(true);
		}
	}

	public boolean isWifiEnabled() {
		return mWifiManager.isWifiEnabled();
	}

	public WifiInfo getConnectionInfo() {
		if (!mWifiManager.isWifiEnabled()) {
			return null;
		}
		WifiInfo info = mWifiManager.getConnectionInfo();
		// A network id of -1 means Wi-Fi is on but not associated, which is reported as null, the
		// same as Wi-Fi being off.
		if (info == null || info.getNetworkId() == -1) {
			return null;
		}
		return info;
	}

	public void startScan() {
		mWifiManager.startScan();
	}

	public List<ScanResult> getScanResult(String keyword) {
		Map<String, ScanResult> map = new HashMap<String, ScanResult>();
		List<ScanResult> results = mWifiManager.getScanResults();
		if (results != null) {
			for (ScanResult sr : results) {
				// The prefix match is case-sensitive. Results with a null SSID are skipped.
				if (sr.SSID == null || !sr.SSID.startsWith(keyword)) {
					continue;
				}
				ScanResult old = map.get(sr.SSID);
				// Duplicate SSIDs, such as several access points of one network, collapse to the
				// strongest signal. level is in dBm, so -40 beats -70.
				if (old == null || old.level < sr.level) {
					map.put(sr.SSID, sr);
				}
			}
		}
		List<ScanResult> list = new ArrayList<ScanResult>(map.values());
		Collections.sort(list, new Comparator<ScanResult>() {
			@Override
			public int compare(ScanResult lhs, ScanResult rhs) {
				// Sorts by descending level, strongest first.
				return rhs.level - lhs.level;
			}
		});
		return list;
	}

	public void connect(final ScanResult sr, Context context) {
		final int type = getType(sr.capabilities);
		WifiConfiguration config = getConfiguration(sr.SSID);
		// A network already saved on the device is reused with its stored credentials, and
		// added=false keeps it from being removed on failure.
		if (config != null) {
			enable(config.networkId, false);
		} else if (type == TYPE_OPEN) {
			enable(addNetwork(sr.SSID, null, type), true);
		} else {
			View view = LayoutInflater.from(context).inflate(R.layout.dialog_wifi, null);
			((TextView) view.findViewById(R.id.pop_title)).setText(sr.SSID);
			final EditText password = (EditText) view.findViewById(R.id.pop_password);
			final AlertDialog dialog = new AlertDialog.Builder(context).setView(view).create();
			view.findViewById(R.id.pop_bt_ok).setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					String pwd = password.getText().toString();
					// An empty password keeps the dialog open. Only a non-empty one dismisses it
					// and adds the network with that key.
					if (TextUtils.isEmpty(pwd)) {
						ToastUtils.show(v.getContext(), "请输入密码");
						return;
					}
					dialog.dismiss();
					enable(addNetwork(sr.SSID, pwd, type), true);
				}
			});
			view.findViewById(R.id.pop_bt_cancel).setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					dialog.dismiss();
				}
			});
			dialog.show();
		}
	}

	private void enable(int netId, boolean added) {
		register();
		// The receiver is registered and the pending id recorded before enableNetwork runs, so a
		// broadcast for this attempt cannot arrive while nothing is waiting for it.
		mPendingNetId = netId;
		isAdded = added;
		// addNetwork returns -1 when the system refuses the configuration. That case and a false
		// enableNetwork are both reported as failure at once.
		if (netId == -1 || !mWifiManager.enableNetwork(netId, true)) {
			report(false);
		}
	}

	private void report(boolean success) {
		// Only networks added by this class are removed, so the user's saved ones stay. Clearing
		// the id before the callback makes later broadcasts be ignored.
		if (!success && isAdded && mPendingNetId != -1) {
			mWifiManager.removeNetwork(mPendingNetId);
		}
		mPendingNetId = -1;
		if (mOnWifiConnectListener != null) {
			mOnWifiConnectListener.onWifiConnect(success);
		}
	}

	private void register() {
		if (isRegistered) {
			return;
		}
		// The flag is set before registering so the receiver is added at most once. It is never
		// unregistered.
		isRegistered = true;
		IntentFilter filter = new IntentFilter();
		filter.addAction(WifiManager.SUPPLICANT_STATE_CHANGED_ACTION);
		filter.addAction(WifiManager.NETWORK_STATE_CHANGED_ACTION);
		mContext.registerReceiver(new BroadcastReceiver() {
			@Override
			public void onReceive(Context context, Intent intent) {
				if (mPendingNetId == -1) {
					return;
				}
				if (WifiManager.SUPPLICANT_STATE_CHANGED_ACTION.equals(intent.getAction())) {
					// Only an authentication error counts as failure; other supplicant changes are
					// waited out. A network that neither connects nor fails authentication
					// therefore gives no callback.
					if (intent.getIntExtra(WifiManager.EXTRA_SUPPLICANT_ERROR, 0) == WifiManager.ERROR_AUTHENTICATING) {
						report(false);
					}
				} else {
					NetworkInfo info = intent.getParcelableExtra(WifiManager.EXTRA_NETWORK_INFO);
					WifiInfo wifiInfo = mWifiManager.getConnectionInfo();
					// Success requires the connection to be on the pending network, so a connect
					// event for another network is not taken for this one.
					if (info != null && info.isConnected() && wifiInfo != null
							&& wifiInfo.getNetworkId() == mPendingNetId) {
						report(true);
					}
				}
			}
		}, filter);
	}

	private int getType(String capabilities) {
		if (capabilities == null) {
			return TYPE_OPEN;
		}
		// WPA and PSK are checked first because a capability string such as [WPA2-PSK-CCMP] can
		// list several markers. A string with none of the markers counts as open.
		if (capabilities.contains("WPA") || capabilities.contains("PSK")) {
			return TYPE_WPA;
		}
		if (capabilities.contains("WEP")) {
			return TYPE_WEP;
		}
		return TYPE_OPEN;
	}

	private WifiConfiguration getConfiguration(String ssid) {
		List<WifiConfiguration> configs = mWifiManager.getConfiguredNetworks();
		if (configs != null) {
			for (WifiConfiguration config : configs) {
				// Saved SSIDs are stored in quotes, so the plain scan SSID is wrapped before
				// comparing; for example, Home matches "Home".
				if (("\"" + ssid + "\"").equals(config.SSID)) {
					return config;
				}
			}
		}
		return null;
	}

	private int addNetwork(String ssid, String pwd, int type) {
		WifiConfiguration config = new WifiConfiguration();
		// Quotes mark the SSID and keys as text rather than hex.
		config.SSID = "\"" + ssid + "\"";
		switch (type) {
		case TYPE_WPA:
			config.preSharedKey = "\"" + pwd + "\"";
			config.allowedKeyManagement.set(WifiConfiguration.KeyMgmt.WPA_PSK);
			break;
		case TYPE_WEP:
			// WEP puts the password in key slot 0 and allows both open and shared authentication.
			config.wepKeys[0] = "\"" + pwd + "\"";
			config.wepTxKeyIndex = 0;
			config.allowedKeyManagement.set(WifiConfiguration.KeyMgmt.NONE);
			config.allowedAuthAlgorithms.set(WifiConfiguration.AuthAlgorithm.OPEN);
			config.allowedAuthAlgorithms.set(WifiConfiguration.AuthAlgorithm.SHARED);
			break;
		default:
			config.allowedKeyManagement.set(WifiConfiguration.KeyMgmt.NONE);
			break;
		}
		return mWifiManager.addNetwork(config);
	}
}
