/*
 * Computes lowercase hex MD5 fingerprints of signing certificates, either for an installed package
 * through PackageManager or for an APK file through the certificates on its AndroidManifest.xml
 * jar entry. Both paths pass the certificate bytes to certificateMd5, which parses them as X.509,
 * hashes the encoded form and turns the digest into hex with bytesToHex. Results are collected in
 * sets, so identical fingerprints appear only once.
 */
package com.smart.scan.library.util;

import android.content.Context;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.content.pm.Signature;
import android.text.TextUtils;

import java.io.ByteArrayInputStream;
import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.security.cert.Certificate;
import java.security.cert.CertificateException;
import java.security.cert.CertificateFactory;
import java.security.cert.X509Certificate;
import java.util.HashSet;
import java.util.Set;
import java.util.jar.JarEntry;
import java.util.jar.JarFile;

public class SignatureUtils {
    /**
     * Writes each byte as two lowercase hex digits.
     */
    private static String bytesToHex(byte[] in) {
        StringBuilder builder = new StringBuilder("");
        if (in != null && in.length > 0) {
            for (byte b : in) {
                // Masking turns a negative byte into 0 to 255, so -1 becomes 255 and prints as
                // "ff".
                int v = b & 0xFF;
                String single = Integer.toHexString(v);
                if (single.length() < 2) {
                    // A single digit gets a leading zero, so 0x0A becomes "0a" and every byte
                    // takes exactly two characters.
                    builder.append(0);
                }
                builder.append(single);
            }
            return builder.toString().toLowerCase();
        } else {
            // Null or empty input gives null, not an empty string.
            return null;
        }
    }

    public static HashSet<String> getSignatureHashes(Context context, String packageName) throws PackageManager.NameNotFoundException {
        HashSet<String> signatures = new HashSet<>();
        // An empty package name or a context that is not alive gives an empty set.
        if (!TextUtils.isEmpty(packageName) && ActivityStateUtils.isContextAlive(context)) {
            PackageManager pm = context.getPackageManager();
            // A package that is not installed throws NameNotFoundException, and that exception
            // reaches the caller.
            PackageInfo info = pm.getPackageInfo(packageName, PackageManager.GET_SIGNATURES);
            if (info != null) {
                for (int i = 0; i < info.signatures.length; i++) {
                    // certificateMd5 gives null on failure, so the set can then hold a null entry.
                    String md5 = certificateMd5(info.signatures[i].toByteArray());
                    signatures.add(md5);
                }
            }
        }
        return signatures;
    }

    public static Set<String> getApkSignatures(File apkFile) throws IOException {
        Set<String> signatures = new HashSet<>();
        boolean jarLoaded = false;
        JarFile jar = null;
        try {
            jar = new JarFile(apkFile);
            // The flag is set only after the jar has opened, so the finally block never closes a
            // jar that was not opened; an IOException from closing does reach the caller.
            jarLoaded = true;
            // The 8 KB buffer is used only to read the entry to its end, and its contents are
            // thrown away.
            Certificate[] certificates = loadCertificates(jar, jar.getJarEntry("AndroidManifest.xml"), new byte[8192]);
            if (certificates != null) {
                for (Certificate certificate : certificates) {
                    Signature signature = new Signature(certificate.getEncoded());
                    final String md5 = certificateMd5(signature.toByteArray());
                    signatures.add(md5);
                }
            }
        } catch (Exception e) {
            // Other failures are printed, and the set collected up to that point is returned.
            e.printStackTrace();
        } finally {
            if (jarLoaded) {
                jar.close();
            }
        }

        return signatures;
    }

    private static Certificate[] loadCertificates(JarFile jar, JarEntry jarEntry, byte[] readBuffer) {
        // A null jar or buffer gives null without reading anything.
        if (jar != null && readBuffer != null) {
            try {
                InputStream inputStream = jar.getInputStream(jarEntry);

                // the entry has to be read fully before its certificates are available
                while (inputStream.read(readBuffer, 0, readBuffer.length) != -1) {
                    ;
                }

                inputStream.close();
                // Certificates are read only after the loop has reached the end of the stream.
                return jarEntry != null ? jarEntry.getCertificates() : null;
            } catch (IOException e) {
                e.printStackTrace();
                return null;
            }
        } else {
            return null;
        }
    }

    public static String certificateMd5(byte[] bytes) {
        X509Certificate certificate;
        try {
            // The bytes are parsed as an X.509 certificate first, so bytes that are not a
            // certificate give null here instead of a hash.
            CertificateFactory certificateFactory = CertificateFactory.getInstance("X.509");
            InputStream stream = new ByteArrayInputStream(bytes);
            certificate = (X509Certificate) certificateFactory.generateCertificate(stream);
            MessageDigest digest = MessageDigest.getInstance("MD5");
            digest.update(certificate.getEncoded());
            // The MD5 digest is 16 bytes, which bytesToHex turns into 32 hex characters.
            byte[] md5 = digest.digest();
            return bytesToHex(md5);
        } catch (CertificateException e) {
            e.printStackTrace();
        } catch (NoSuchAlgorithmException e) {
            e.printStackTrace();
        }
        return null;
    }
}
