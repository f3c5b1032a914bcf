/*
 * Resolves host names to IPv4 address strings through HTTP-DNS resolvers, caching answers per
 * domain in one process-wide instance. query(Domain) returns IP literals as they are and passes
 * other names to queryInternal. queryInternal serves cached records or asks the resolvers in turn
 * from index, keeps only type-1 records, and caches and returns them. onNetworkChange, or a change
 * reported by Network while info is normal, empties the cache and resets index. The cache and
 * resolvers objects double as the locks for the cache and for index.
 */
package com.belnomex.bevatv.net.httpdns;

import android.content.Context;
import android.content.IntentFilter;
import android.net.ConnectivityManager;
import android.os.Build;

import com.belnomex.bevatv.net.httpdns.exception.DomainNotOwn;
import com.belnomex.bevatv.net.httpdns.http.DnspodEnterprise;
import com.belnomex.bevatv.net.httpdns.http.Domain;
import com.belnomex.bevatv.net.httpdns.local.Record;
import com.belnomex.bevatv.net.httpdns.resolver.IResolver;
import com.belnomex.bevatv.net.httpdns.utils.LruCache;
import com.belnomex.bevatv.net.httpdns.utils.NetworkInfo;
import com.belnomex.bevatv.net.httpdns.utils.NetworkReceiver;

import java.io.IOException;
import java.net.UnknownHostException;
import java.util.ArrayList;
import java.util.List;

public class DNSManager {
    private volatile NetworkInfo info = null;
    private final LruCache<String, Record[]> cache;
    private final IResolver[] resolvers;
    /**
     * Position of the resolver tried first: advanced when one fails while the network stays the
     * same, and reset to 0 on a network change.
     */
    private volatile int index = 0;
    private NetworkReceiver mReceiver;
    private static DNSManager mManager;

    private DNSManager(Context context, NetworkInfo info, IResolver[] resolvers) {
        this.info = (info != null) ? info : NetworkInfo.normal;

        this.resolvers = resolvers.clone();
        this.cache = new LruCache<String, Record[]>();

        registerNetworkReceiver(context);
    }

    private void registerNetworkReceiver(Context context) {
        if (context != null) {
            mReceiver = new NetworkReceiver();
            IntentFilter filter = new IntentFilter();
            filter.addAction(ConnectivityManager.CONNECTIVITY_ACTION);
            context.registerReceiver(mReceiver, filter);
        }
    }

    /**
     * 获取 实例
     *
     * @param context
     * @return
     */
    public static DNSManager getManager(Context context) {
        // Only the first caller's context is used to register the receiver; later contexts are
        // ignored while the instance exists.
        if (mManager == null) {
            synchronized (DNSManager.class) {
                if (mManager == null) {
                    // A single resolver, so the failover loop in queryInternal makes at most one
                    // attempt.
                    IResolver[] resolvers = new IResolver[]{
                            new DnspodEnterprise(),
                    };
                    mManager = new DNSManager(context, NetworkInfo.normal, resolvers);
                }
            }
        }
        return mManager;
    }

    public void onNetworkChange(NetworkInfo info) {
        clearCache();
        this.info = (info != null) ? info : NetworkInfo.normal;
        synchronized (resolvers) {
            index = 0;
        }
    }

    private void clearCache() {
        synchronized (cache) {
            cache.clear();
        }
    }

    public String query(String domain) throws IOException {
        Domain dm = new Domain(domain);
        String[] ips = query(dm);
        if (ips != null && ips.length > 0) {
            // Only the first IP is handed out. A cache hit first rotates the stored records in
            // place, so with cached records a, b, c the next hit returns b and the one after
            // returns c.
            return ips[0];
        }
        return null;
    }

    public String[] query(Domain domain) throws IOException {
        if (domain == null) {
            throw new IOException("null domain");
        } else if (domain == null || domain.domain == null
                || domain.domain.trim().length() == 0) {
            throw new IOException("empty domain " + domain.domain);
        } else {
            // An IP literal skips the cache and the resolvers entirely.
            if (validIP(domain.domain)) {
                return new String[]{domain.domain};
            }
            return queryInternal(domain);
        }

    }

    public static boolean validIP(String ip) {
        if (ip == null || ip.length() < 7 || ip.length() > 15)
            return false;

        if (ip.contains("-")) {
            return false;
        }

        try {
            int x = ip.indexOf('.');
            if (x != -1) {
                int n = Integer.parseInt(ip.substring(0, x));
                if (n > 255)
                    return false;
            }
            int y = ip.indexOf('.', x + 1);
            if (y != -1) {
                int n = Integer.parseInt(ip.substring(x + 1, y));
                if (n > 255)
                    return false;
            }
            int z = ip.indexOf('.', y + 1);
            if (z != -1) {
                int n = Integer.parseInt(ip.substring(y + 1, z));
                if (n > 255 && Integer.parseInt(ip.substring(z + 1, ip.length() - 1)) > 255
                        && ip.charAt(ip.length() - 1) != '.')
                    return false;
            }
        } catch (NumberFormatException e) {
            return false;
        }
        return true;
    }

    private String[] queryInternal(Domain domain) throws IOException {
        Record[] rs = null;
        synchronized (cache) {
            // With info at normal and Network reporting a change, the cache is emptied and this
            // lookup bypasses it, going straight to the resolvers.
            if (info.equals(NetworkInfo.normal)
                    && com.belnomex.bevatv.net.httpdns.utils.Network.isNetworkChanged()) {
                cache.clear();
                synchronized (resolvers) {
                    index = 0;
                }
            } else {
                rs = cache.get(domain.domain);
                if (rs != null && rs.length != 0) {
                    if (rs.length > 1) {
                        rotate(rs);
                    }
                    return records2Ip(rs);
                }
            }
        }


        // Local copy of the field, compared again before advancing, so when several threads fail
        // together only one moves the shared index.
        int index = this.index;
        IOException lastException = null;
        for (int i = 0; i < resolvers.length; ++i) {
            // Starts at the saved index and wraps; with three resolvers and index 2 the order
            // would be 2, 0, 1.
            int x = (index + i) % resolvers.length;

            NetworkInfo curInfo = this.info;
            String curIp = com.belnomex.bevatv.net.httpdns.utils.Network.getIp();
            try {
                rs = resolvers[x].resolve(domain, info);
            } catch (DomainNotOwn e) {
                // A resolver that does not own the domain is skipped without counting as a failure
                // or moving index.
                continue;
            } catch (IOException e) {
                lastException = e;
                e.printStackTrace();
            } catch (Exception e) {
                // Other exceptions are wrapped in an IOException only on API 9 and later; below
                // that they are only logged and lastException stays as it was.
                if (Build.VERSION.SDK_INT >= 9) {
                    lastException = new IOException(e);
                }
                e.printStackTrace();
            }
            String newIp = com.belnomex.bevatv.net.httpdns.utils.Network.getIp();

            // The loop ends once records arrive, or when the network info or the device IP changed
            // during the attempt.
            if (this.info != curInfo) {
                break;
            }

            if (rs != null && rs.length != 0) {
                break;
            }

            if (!curIp.equals(newIp)) {
                break;
            }

            //网络未改变,并且返回失败，切换优先
            synchronized (resolvers) {
                if (this.index == index) {
                    ++this.index;
                    if (this.index == resolvers.length) {
                        this.index = 0;
                    }
                }
            }

        }

        // No records from any resolver: rethrow the last I/O failure, or UnknownHostException when
        // every resolver was skipped or returned nothing.
        if (rs == null || rs.length == 0) {
            if (lastException != null) {
                throw lastException;
            } else {
                throw new UnknownHostException(domain.domain);
            }
        }

        // Only type-1 records survive; a reply with none of them ends in UnknownHostException and
        // is not cached.
        rs = trimCname(rs);


        if (rs.length == 0) {
            throw new UnknownHostException("no A records");
        }

        synchronized (cache) {
            cache.put(domain.domain, rs);
        }
        return records2Ip(rs);
    }

    private static Record[] trimCname(Record[] rs) {
        List<Record> list = new ArrayList<Record>(rs.length);
        for (Record r : rs) {
            // 只保留 A 记录（类型 1）
            if (r != null && r.type == 1) {
                list.add(r);
            }
        }
        return list.toArray(new Record[list.size()]);
    }

    /**
     * Moves the first record to the end: a, b, c becomes b, c, a.
     */
    private static void rotate(Record[] rs) {
        if (rs != null && rs.length > 1) {
            Record first = rs[0];
            System.arraycopy(rs, 1, rs, 0, rs.length - 1);
            rs[rs.length - 1] = first;
        }
    }

    /**
     * Drops values that fail validIP; gives null when none remain, which query(String) passes on
     * as null.
     */
    private static String[] records2Ip(Record[] rs) {
        if (rs == null || rs.length == 0)
            return null;

        List<String> ips = new ArrayList<String>(rs.length);
        for (Record r : rs) {
            if (validIP(r.value)) {
                ips.add(r.value);
            }
        }

        if (ips.size() == 0)
            return null;

        return ips.toArray(new String[ips.size()]);
    }

    /**
     * Unregisters the receiver with the given context and clears the singleton, so the next
     * getManager builds a new instance with an empty cache.
     */
    public void destory(Context context) {
        if (context != null && mReceiver != null) {
            context.unregisterReceiver(mReceiver);
        }
        mManager = null;
    }
}
