/*
 * At process start, onCreate reads the app's first APK signing certificate, digests it with MD5,
 * Base64-encodes the digest and hands the text to GlProgram. It then stores the result of a
 * native-library call in MultiBlendProgram. Last, it builds the Dagger component that fills
 * activityInjector, so activityInjector stays null until the hash and native steps have finished.
 */
package app.watchface;

import android.app.Activity;
import android.app.Application;
import android.content.pm.Signature;
import android.content.pm.SigningInfo;
import android.os.Build;
import android.util.Base64;

import com.solrerio.wearables.nativelib.NativeWrapper;

import java.nio.charset.Charset;
import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;

import app.di.component.AppComponentImpl;
import app.di.component.AppModule;
import app.shader.GlProgram;
import app.shader.MultiBlendProgram;
import dagger.android.DispatchingAndroidInjector;
import dagger.android.HasActivityInjector;

public class CertHashApplication extends Application implements HasActivityInjector {
    /** Injects the activities that call AndroidInjection.inject; set by the app component. */
    public DispatchingAndroidInjector<Activity> activityInjector;

    @Override
    public void onCreate() {
        String str;
        super.onCreate();
        MessageDigest messageDigest;
        try {
            messageDigest = MessageDigest.getInstance("MD5");
        } catch (NoSuchAlgorithmException e) {
            // MD5 is a required MessageDigest algorithm, so this branch is not expected to run;
            // sneakyThrow lets the checked exception leave onCreate as it is.
            throw sneakyThrow(e);
        }
        try {
            Signature[] signatureArr;
            // API 28 and later read the signers from signingInfo, while older releases use the
            // signatures array, and each request uses its own flag passed to getPackageInfo.
            if (Build.VERSION.SDK_INT >= 28) {
                SigningInfo signingInfo = getPackageManager().getPackageInfo(getPackageName(), 134217728).signingInfo;
                signatureArr = signingInfo.getApkContentsSigners();
            } else {
                signatureArr = getPackageManager().getPackageInfo(getPackageName(), 64).signatures;
            }
            // The XOR with true inverts the test, so the digest runs only when at least one signer
            // exists; an empty array gives the empty hash.
            if (true ^ (signatureArr.length == 0)) {
                messageDigest.update(signatureArr[0].toByteArray());
                // Base64 flag 0 is the default mode, which wraps lines and ends with a newline, so
                // a 16-byte MD5 digest becomes 24 characters plus a trailing newline.
                byte[] encode = Base64.encode(messageDigest.digest(), 0);
                Charset charset = StandardCharsets.UTF_8;
                str = new String(encode, charset);
            } else {
                str = "";
            }
        } catch (Exception e) {
            // A failure in the package lookup or the hashing is printed and turned into the empty
            // hash instead of stopping startup.
            e.printStackTrace();
            str = "";
        }
        GlProgram.setCertificateHash(str);
        MultiBlendProgram.blendFunctions = new NativeWrapper().c(getApplicationContext());

        // The component that AndroidInjection.inject serves the activities from.
        AppComponentImpl.Builder builder = new AppComponentImpl.Builder();
        builder.appModule = new AppModule();
        builder.application = this;
        new AppComponentImpl(builder).inject(this);
    }

    @Override
    public DispatchingAndroidInjector<Activity> activityInjector() {
        return activityInjector;
    }

    // rethrows a checked exception unchanged, without wrapping it
    @SuppressWarnings("unchecked")
    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
        // The cast to T is erased at runtime, so no ClassCastException occurs; the
        // RuntimeException return type only lets callers write throw sneakyThrow(e).
        throw (T) thrown;
    }
}
