package com.zaltator.medicalcloud.util.oss;

import android.net.Uri;
import android.text.TextUtils;

import com.alibaba.sdk.android.oss.ClientConfiguration;
import com.alibaba.sdk.android.oss.OSS;
import com.alibaba.sdk.android.oss.OSSClient;
import com.alibaba.sdk.android.oss.common.auth.OSSStsTokenCredentialProvider;
import com.blankj.utilcode.util.Utils;
import com.zaltator.medicalcloud.net.HttpManager;

/**
 * 阿里云 OSS 客户端（下载附件用），用服务器发下的临时凭证（STS）。
 * <p>
 * OSS 的地址是一个设置：{@link #setEndpoint(String)}；没有设置时用服务器地址（ApiClient 的 base URL）
 * 的 “协议://主机:端口”。地址是 IP 时 OSS 按路径访问：{endpoint}/{bucket}/{objectKey}。
 */
public class OssClientFactory {

    private static String endpoint;

    public static synchronized void setEndpoint(String value) {
        endpoint = value;
    }

    /** 当前使用的 OSS 地址 */
    public static synchronized String getEndpoint() {
        if (!TextUtils.isEmpty(endpoint)) {
            return endpoint;
        }
        Uri base = Uri.parse(HttpManager.getInstance().getBaseUrl());
        String value = base.getScheme() + "://" + base.getHost();
        if (base.getPort() > 0) {
            value += ":" + base.getPort();
        }
        return value;
    }

    public static OSS createClient(String accessKeyId, String accessKeySecret, String securityToken) {
        ClientConfiguration conf = new ClientConfiguration();
        conf.setConnectionTimeout(15 * 1000);
        conf.setSocketTimeout(15 * 1000);
        conf.setMaxErrorRetry(2);
        conf.setHttpDnsEnable(false);
        // an IP endpoint is read path style; the SDK then sends this as the Host header (none gives an error)
        conf.setIpWithHeader(Uri.parse(getEndpoint()).getAuthority());
        return new OSSClient(Utils.getApp(), getEndpoint(),
                new OSSStsTokenCredentialProvider(accessKeyId, accessKeySecret, securityToken), conf);
    }
}
