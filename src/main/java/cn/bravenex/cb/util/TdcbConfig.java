/*
 * Loads connection and key settings once per process and shares them through a lazily built
 * singleton. init reads tdcb.properties from the working directory when that file exists,
 * otherwise loads that name through ConfigFactory.load. It copies the values into fields and
 * rejects a blank local keystore path or password. dealKey then opens the local keystore and loads
 * the key pair and local certificate, plus the root certificate when a path is set, into the
 * shared Key. Getters expose these values, and getCipher and getKey return the same instances to
 * every caller.
 */
package cn.bravenex.cb.util;

import cn.bravenex.cipher.Cipher;
import cn.bravenex.cipher.CipherException;
import cn.bravenex.cipher.Key;
import cn.bravenex.tdmsp.Msp;
import cn.bravenex.tdmsp.util.PkiUtil;

import com.typesafe.config.Config;
import com.typesafe.config.ConfigFactory;

import java.io.File;
import java.security.KeyStore;
import java.security.cert.X509Certificate;

public class TdcbConfig {
    public static final int AIO = 1;
    public static final int NIO = 2;
    public static final int IO = 3;
    private volatile static TdcbConfig instance;


    private static final String SYSTEM_CONFIG_FILE = "tdcb.properties";

    /**
     * TOKEN, IPTABLE, PORT, CE_PORT, CERT_LOCAL, CERT_LOCAL_PWD and KS_PATH are read without a
     * hasPath check, so a missing one makes init fail with a Config exception; only SHOW_PRINT and
     * CERT_ROOT are optional.
     */
    private static final String TOKEN = "tdcb.connection.token";
    private static final String IPTABLE = "tdcb.connection.iptables";
    private static final String PORT = "tdcb.connection.port";

    private static final String CE_PORT = "tdcb.connection.ce.port";
    private static final String SHOW_PRINT = "tdcb.connection.showprint";
    private static final String CERT_ROOT = "tdcb.cert.root";
    private static final String CERT_LOCAL = "tdcb.cert.local.keystore";
    private static final String CERT_LOCAL_PWD = "tdcb.cert.local.password";

    private static final String KS_PATH = "tdcb.contract.account.kspath";


    private String connectionToken;
    private String[] ipTables;
    private int port;

    private int cePort;

    /**
     * Stays false when SHOW_PRINT is absent.
     */
    private boolean showPrint = false;
    private String rootCertPath;

    private String localKsPath;
    private String localKsPassword;

    private String accountKsPath;

    private Cipher cipher = new Cipher();
    private Key key = new Key();

    private void init() {
        String userDir = System.getProperty("user.dir");
        String filePath = userDir + "/" + SYSTEM_CONFIG_FILE;
        File file = new File(filePath);
        Config config;
        if (file.exists()) {
            config = ConfigFactory.parseFile(file);
        } else {
            config = ConfigFactory.load(SYSTEM_CONFIG_FILE);
        }

        connectionToken = config.getString(TOKEN);

        String ips = config.getString(IPTABLE);
        if (ips != null && ips.length() > 0) {
            ipTables = ips.split(";");
        }

        port = config.getInt(PORT);

        cePort = config.getInt(CE_PORT);


        if (config.hasPath(SHOW_PRINT)) {
            showPrint = config.getBoolean(SHOW_PRINT);
        }

        if (config.hasPath(CERT_ROOT)) {
            rootCertPath = config.getString(CERT_ROOT);
        }
        localKsPath = config.getString(CERT_LOCAL);
        localKsPassword = config.getString(CERT_LOCAL_PWD);

        // Checked here so dealKey never opens a keystore with a blank path or password.
        if (StringUtils.isBlank(localKsPath) || StringUtils.isBlank(localKsPassword)) {
            throw new RuntimeException("Illegal keystore configuration.");
        }

        accountKsPath = config.getString(KS_PATH);

        // Must run last, since it reads localKsPath, localKsPassword and rootCertPath set above.
        dealKey();

    }

    private void dealKey() {
        try {
            KeyStore keyStore = Msp.getKeyStore(localKsPath, localKsPassword);
            if (keyStore == null) {
                throw new CipherException("Local node KeyStore is null!");
            }
            // The private key, public key and certificate are all read under
            // Msp.ORGANIZATION_ALIAS.
            String privateKey = cipher.getPrivateKeyStringByKeyStore(keyStore, localKsPassword, Msp.ORGANIZATION_ALIAS);
            String publicKey = cipher.getPublicKeyStringByStore(keyStore, localKsPassword, Msp.ORGANIZATION_ALIAS);
            if (StringUtils.isBlank(privateKey) || StringUtils.isBlank(publicKey)) {
                throw new RuntimeException("Failed to load key pair: " + localKsPath + ".");
            }
            X509Certificate endCert = (X509Certificate) keyStore.getCertificate(Msp.ORGANIZATION_ALIAS);
            // pem格式证书
            String localCertBase64String = Msp.certToBase64String(endCert);
            // The Key is filled only after both keys and the certificate loaded; if the root
            // certificate then fails, init throws and getInstance does not publish this object.
            key.setPrivateKey(privateKey);
            key.setPublicKey(publicKey);
            key.setLocalCertBase64String(localCertBase64String);

            // The root certificate is optional and loaded only when CERT_ROOT gave a path.
            if (!StringUtils.isBlank(rootCertPath)) {
                X509Certificate rootCert = PkiUtil.getCertFromCer(rootCertPath);
                String rootCertBase64String = Msp.certToBase64String(rootCert);
                if (StringUtils.isBlank(rootCertBase64String)) {
                    throw new RuntimeException("Failed to load root cert: " + rootCertPath + ".");
                }
                key.setRootCertBase64String(rootCertBase64String);
            }

        } catch (Exception e) {
            // Every failure in the try block, including the RuntimeExceptions thrown above, is
            // rethrown as an unchecked CipherException carrying only the message.
            throw new CipherException("get private key by key store error:" + e.getMessage());
        }

    }

    /**
     * synchronized makes concurrent first calls wait, so init runs only once for a successful
     * first call. instance is set only after init succeeds, so the call after a failed one runs
     * init again.
     */
    public synchronized static TdcbConfig getInstance() {
        if (instance == null) {
            TdcbConfig config = new TdcbConfig();
            config.init();
            instance = config;
        }
        return instance;
    }

    public String getAccountKsPath() {
        return accountKsPath;
    }

    public String getLocalKsPath() {
        return localKsPath;
    }

    public String getLocalKsPassword() {
        return localKsPassword;
    }

    public String getConnectionToken() {
        return connectionToken;
    }

    /**
     * Returns the internal array itself, or null when the ip list was empty.
     */
    public String[] getIpTables() {
        return ipTables;
    }

    public int getPort() {
        return port;
    }

    public int getCePort() {
        return cePort;
    }

    public boolean isShowPrint() {
        return showPrint;
    }

    /**
     * The same Cipher instance is returned to every caller.
     */
    public Cipher getCipher() {
        return cipher;
    }

    public Key getKey() {
        return key;
    }
}
