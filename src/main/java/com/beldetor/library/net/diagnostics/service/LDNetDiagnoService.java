/*
 * Runs a network diagnosis on one background thread at a time: device and app details,
 * connectivity, a DNS lookup of the domain, three TCP connects to port 80 per resolved address, a
 * four-packet ping and a TTL-stepping ping trace. Every step goes through record, which appends to
 * the shared log under the instance lock and posts that piece to the listener on the main thread;
 * the finish callback gets the whole log. The running flag and the worker reference together
 * decide which thread may still write, so stopNetDialogsis silences a run and a new execute starts
 * with an empty log.
 */
package com.beldetor.library.net.diagnostics.service;

import android.content.Context;
import android.os.Build;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;

import com.beldetor.library.net.diagnostics.utils.LDNetUtil;

import java.io.BufferedReader;
import java.io.InputStreamReader;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.Socket;
import java.util.Map;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * 网络诊断：在后台线程依次检查设备与网络、域名解析、TCP连接(80端口)、ping 和 traceroute，
 * 每一步的日志经 LDNetDiagnoListener.OnNetDiagnoUpdated 送到主线程，结束时 OnNetDiagnoFinished 给出完整日志。
 */
public class LDNetDiagnoService {

    /**
     * Fixed probe settings: TCP port, connects per address, connect timeout in milliseconds, ping
     * packets, and the highest TTL the trace tries.
     */
    private static final int PORT = 80;
    private static final int CONNECT_TIMES = 3;
    private static final int CONNECT_TIMEOUT = 6000;
    private static final int PING_COUNT = 4;
    private static final int TRACE_MAX_TTL = 30;
    private static final Pattern PATTERN_FROM_IP = Pattern.compile("(?<=[Ff]rom )([0-9a-fA-F.:]*[0-9a-fA-F])");
    /**
     * Takes the round-trip number after "time=", for example "12.3" from "time=12.3 ms".
     */
    private static final Pattern PATTERN_TIME = Pattern.compile("(?<=time=)([\\d.]+)");

    private final Context context;
    private final String appCode;
    private final String appName;
    private final String appVersion;
    private final String uid;
    private final String domain;
    private final String carrierName;
    private final String isoCountryCode;
    private final String mobileCountryCode;
    private final String mobileNetCode;
    private final LDNetDiagnoListener listener;

    /**
     * Carries every listener call to the main thread, whatever thread record runs on.
     */
    private final Handler mainHandler = new Handler(Looper.getMainLooper());
    /**
     * Guarded by this instance's lock; cleared by execute and read once at the end of a run.
     */
    private final StringBuilder logBuilder = new StringBuilder();

    /**
     * true：traceroute 使用 JNI 实现；应用内没有该原生库，两种取值都用系统 ping 命令逐跳探测
     */
    private boolean useJNICTrace;
    /**
     * Volatile so the worker's loop checks see a stop at once; it is written under the lock.
     */
    private volatile boolean running;
    /**
     * Identifies the one thread allowed to record; a stopped thread that keeps running fails this
     * check once a later execute replaces it.
     */
    private Thread worker;
    /**
     * The command exec is currently waiting on, so a stop from another thread can destroy it and
     * end the blocked read.
     */
    private volatile Process process;

    public LDNetDiagnoService(Context context, String appCode, String appName, String appVersion,
                              String uid, String domain, String carrierName, String isoCountryCode,
                              String mobileCountryCode, String mobileNetCode, LDNetDiagnoListener listener) {
        this.context = context;
        this.appCode = appCode;
        this.appName = appName;
        this.appVersion = appVersion;
        this.uid = uid;
        this.domain = domain;
        this.carrierName = carrierName;
        this.isoCountryCode = isoCountryCode;
        this.mobileCountryCode = mobileCountryCode;
        this.mobileNetCode = mobileNetCode;
        this.listener = listener;
    }

    public void setIfUseJNICTrace(boolean useJNICTrace) {
        this.useJNICTrace = useJNICTrace;
    }

    /**
     * 开始诊断(后台线程)；正在诊断时不重复开始
     */
    public synchronized void execute() {
        // A second call during a run is ignored rather than starting a parallel thread.
        if (running) {
            return;
        }
        running = true;
        // Clears the previous run's log before the new worker can append.
        logBuilder.setLength(0);
        worker = new Thread(new Runnable() {
            @Override
            public void run() {
                diagnose();
                final String log;
                synchronized (LDNetDiagnoService.this) {
                    // Skips the finish callback when the run was stopped, or when a later execute
                    // has already made another thread the worker.
                    if (!running || worker != Thread.currentThread()) {
                        return;
                    }
                    running = false;
                    // Copies the log under the lock so the posted callback gets a fixed string.
                    log = logBuilder.toString();
                }
                mainHandler.post(new Runnable() {
                    @Override
                    public void run() {
                        if (listener != null) {
                            listener.OnNetDiagnoFinished(log);
                        }
                    }
                });
            }
        }, "LDNetDiagnoService");
        worker.start();
    }

    /**
     * 停止诊断：不再回调
     */
    public synchronized void stopNetDialogsis() {
        // Clearing the flag first makes record drop whatever the worker still produces and keeps
        // the finish callback from firing.
        running = false;
        Process current = process;
        if (current != null) {
            // Destroying the running ping lets exec leave its blocking read instead of waiting for
            // the command to end.
            current.destroy();
        }
        if (worker != null) {
            // The worker itself leaves at its next running check.
            worker.interrupt();
        }
    }

    private void diagnose() {
        record("开始诊断...\n");
        recordBaseInfo();
        boolean connected = LDNetUtil.isNetworkConnected(context);
        record("当前是否联网:\t" + (connected ? "已联网" : "未联网") + "\n");
        record("当前联网类型:\t" + LDNetUtil.getNetWorkType(context) + "\n");
        // Without a connection, or without a domain, the log ends after the device details and no
        // probe runs.
        if (!connected) {
            record("\n\n当前主机未联网,请检查网络！");
            return;
        }
        if (TextUtils.isEmpty(domain)) {
            record("\n\n未设置诊断域名");
            return;
        }

        record("\n诊断域名 " + domain + "...\n");
        Map<String, Object> dns = LDNetUtil.getDomainIp(domain);
        InetAddress[] addresses = (InetAddress[]) dns.get("remoteInet");
        // A failed lookup still reports its time and goes on to ping and traceroute, which are
        // given the domain name; only the TCP test needs the addresses.
        if (addresses == null || addresses.length == 0) {
            record("DNS解析结果:\t解析失败 (" + dns.get("useTime") + "ms)\n");
        } else {
            StringBuilder ips = new StringBuilder();
            for (InetAddress address : addresses) {
                if (ips.length() > 0) {
                    ips.append(",");
                }
                ips.append(address.getHostAddress());
            }
            record("DNS解析结果:\t" + ips + " (" + dns.get("useTime") + "ms)\n");
            record("\n开始TCP连接测试...\n");
            for (InetAddress address : addresses) {
                // Checked per address because each test can take up to three six-second timeouts.
                if (!running) return;
                connectTest(address);
            }
        }

        if (!running) return;
        record("\n开始ping...\n");
        ping();

        if (!running) return;
        record("\n开始traceroute...\n");
        traceRoute();
    }

    private void recordBaseInfo() {
        record("应用code:\t" + appCode + "\n");
        record("应用名称:\t" + appName + "\n");
        record("应用版本:\t" + appVersion + "\n");
        record("用户id:\t" + uid + "\n");
        record("机器类型:\t" + Build.MANUFACTURER + ":" + Build.BRAND + ":" + Build.MODEL + "\n");
        record("系统版本:\t" + Build.VERSION.RELEASE + "\n");
        // A carrier name passed to the constructor wins; otherwise the SIM operator name is read.
        String carrier = !TextUtils.isEmpty(carrierName) ? carrierName : LDNetUtil.getMobileOperator(context);
        record("运营商:\t" + carrier + "\n");
        record("ISOCountryCode:\t" + isoCountryCode + "\n");
        record("MobileCountryCode:\t" + mobileCountryCode + "\n");
        record("MobileNetworkCode:\t" + mobileNetCode + "\n");
    }

    private void connectTest(InetAddress address) {
        String ip = address.getHostAddress();
        long sum = 0;
        int success = 0;
        StringBuilder times = new StringBuilder();
        // Stops early when the run is stopped; each attempt uses a new socket closed by
        // try-with-resources.
        for (int i = 0; i < CONNECT_TIMES && running; i++) {
            long start = System.currentTimeMillis();
            try (Socket socket = new Socket()) {
                socket.connect(new InetSocketAddress(address, PORT), CONNECT_TIMEOUT);
                long time = System.currentTimeMillis() - start;
                sum += time;
                success++;
                times.append(time).append("ms, ");
            } catch (Exception e) {
                times.append("失败, ");
            }
        }
        // Averages only the successful attempts with integer division: 30ms, 50ms and a failure
        // give "30ms, 50ms, 失败, average=40ms"; with no success it prints 连接失败.
        record("connect to host " + ip + " port " + PORT + ":\t" + times
                + (success > 0 ? "average=" + (sum / success) + "ms" : "连接失败") + "\n");
    }

    private void ping() {
        String result = exec("ping -c " + PING_COUNT + " " + domain);
        record(result != null ? result : "ping 失败\n");
    }

    private void traceRoute() {
        for (int ttl = 1; ttl <= TRACE_MAX_TTL && running; ttl++) {
            // Sends one packet with this TTL and a three-second wait; a router where the TTL runs
            // out answers with "From ip", the target answers with a time.
            String result = exec("ping -c 1 -W 3 -t " + ttl + " " + domain);
            if (result == null) {
                record("traceroute 失败\n");
                return;
            }
            Matcher from = PATTERN_FROM_IP.matcher(result);
            Matcher time = PATTERN_TIME.matcher(result);
            if (time.find()) {
                // 收到目标的回复：已到达
                String ip = from.find() ? from.group() : domain;
                record(ttl + "\t" + ip + "\t" + time.group() + "ms\n");
                return;
            } else if (from.find()) {
                record(ttl + "\t" + from.group() + "\n");
            } else {
                record(ttl + "\t*\n");
            }
        }
    }

    /**
     * 运行命令，返回其输出；命令无法运行时返回null
     */
    private String exec(String command) {
        StringBuilder output = new StringBuilder();
        try {
            // Kept in the field so stopNetDialogsis can destroy it while the read below blocks.
            process = Runtime.getRuntime().exec(command);
            BufferedReader reader = new BufferedReader(new InputStreamReader(process.getInputStream()));
            String line;
            // Reads standard output only, line by line until the process closes it.
            while ((line = reader.readLine()) != null) {
                output.append(line).append("\n");
            }
            reader.close();
            process.waitFor();
            return output.toString();
        } catch (Exception e) {
            return null;
        } finally {
            // Runs after success and failure alike, so the field is empty again before the next
            // command.
            if (process != null) {
                process.destroy();
                process = null;
            }
        }
    }

    private void record(final String log) {
        synchronized (this) {
            // Drops output from a stopped run or from a thread that is no longer the worker, so an
            // old run cannot mix into a new log.
            if (!running || worker != Thread.currentThread()) {
                return;
            }
            logBuilder.append(log);
        }
        // Posts outside the lock; since only the worker records, the main thread gets the pieces
        // in recorded order.
        mainHandler.post(new Runnable() {
            @Override
            public void run() {
                if (listener != null) {
                    listener.OnNetDiagnoUpdated(log);
                }
            }
        });
    }
}
