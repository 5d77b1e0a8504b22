package com.alvinix.pim.traffic;

/**
 * One app's traffic as TrafficDataStore keeps it. rxBytes/txBytes are the last counter readings
 * (the baseline the next growth is measured from); gprs and wifi fields count the current period
 * (gprs reset each billing month, wifi each day), the *Total fields since the store was cleared.
 */
public final class TrafficRecord {
	public String packageName;
	public String appName;
	public int uid;
	public long rxBytes;
	public long txBytes;
	public long gprsRx;
	public long gprsTx;
	public long wifiRx;
	public long wifiTx;
	public long gprsRxTotal;
	public long gprsTxTotal;
	public long wifiRxTotal;
	public long wifiTxTotal;
}
