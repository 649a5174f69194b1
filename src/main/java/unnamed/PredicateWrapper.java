/*
 * One Predicate class serves four tests, chosen by the type code given at construction, and each
 * test compares against the stored arg. Code 0 checks an ApplicationInfo's package name against an
 * ImmutableSet. Code 1 asks BuildInfo2 whether a Network is a Google VPN network for a Context.
 * Code 2 matches a PasspointConfiguration's home service provider FQDN. Any other code tests
 * String equality. and, negate and or defer to the Predicate default helpers in the same way for
 * every code.
 */
package unnamed;

import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.net.Network;
import android.net.wifi.hotspot2.PasspointConfiguration;

import j$.util.function.Predicate$_CC;

import java.util.function.Predicate;

public final class PredicateWrapper implements Predicate{
    public final Object arg;
    private final int type;

    public PredicateWrapper(Object arg2, int i) {
        this.type = i;
        this.arg = arg2;
    }

    public final Predicate and(Predicate other) {
        switch (this.type) {
            case 0:
                return Predicate$_CC.$default$and(this, other);
            case 1:
                return Predicate$_CC.$default$and(this, other);
            case 2:
                return Predicate$_CC.$default$and(this, other);
            default:
                return Predicate$_CC.$default$and(this, other);
        }
    }

    @Override
    public final Predicate negate() {
        switch (this.type) {
            case 0:
                return Predicate$_CC.$default$negate(this);
            case 1:
                return Predicate$_CC.$default$negate(this);
            case 2:
                return Predicate$_CC.$default$negate(this);
            default:
                return Predicate$_CC.$default$negate(this);
        }
    }

    public final Predicate or(Predicate other) {
        switch (this.type) {
            case 0:
                return Predicate$_CC.$default$or(this, other);
            case 1:
                return Predicate$_CC.$default$or(this, other);
            case 2:
                return Predicate$_CC.$default$or(this, other);
            default:
                return Predicate$_CC.$default$or(this, other);
        }
    }

    @Override // java.util.function.Predicate
    public final boolean test(Object obj) {
        switch (this.type) {
            case 0:
                return ((ImmutableSet) this.arg).contains(((ApplicationInfo) obj).packageName);
            case 1:
                return BuildInfo2.isGoogleVpnNetwork((Context)arg, (Network)obj);
            case 2:
                // The candidate's FQDN is the receiver of equals, so arg may be null, but a null
                // FQDN throws NullPointerException.
                return ((PasspointConfiguration) obj).getHomeSp().getFqdn().equals(this.arg);
            default:
                // The candidate string is the receiver of equals, so a null candidate throws
                // NullPointerException.
                return ((String) obj).equals(this.arg);
        }
    }
}
