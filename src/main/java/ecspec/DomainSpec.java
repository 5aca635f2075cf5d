/*
 * Holds elliptic-curve domain parameters as BouncyCastle types and exposes them as a JCA
 * AlgorithmParameterSpec. Equality and hashing depend only on the curve and the base point. Two
 * specs that differ only in order, cofactor or seed therefore compare equal.
 */
package ecspec;

import org.bouncycastle.math.ec.ECCurve;
import org.bouncycastle.math.ec.ECPoint;

import java.math.BigInteger;
import java.security.spec.AlgorithmParameterSpec;

public abstract class DomainSpec implements AlgorithmParameterSpec {

    public DomainSpec(ECCurve curve, ECPoint basePoint, BigInteger order, BigInteger cofactor, byte[] seed) {
        this.curve = curve;
        // Normalizing stores the base point in affine coordinates; a null basePoint throws here.
        this.basePoint = basePoint.normalize();
        this.order = order;
        this.cofactor = cofactor;
        // The seed array is kept by reference, so later changes to the caller's array show
        // through.
        this.seed = seed;
    }

    public boolean equals(Object obj) {
        if (!(obj instanceof DomainSpec)) {
            return false;
        }
        DomainSpec other = (DomainSpec) obj;
        return this.getCurve().equals(other.getCurve()) && this.getBasePoint().equals(other.getBasePoint());
    }

    public ECCurve getCurve() {
        return this.curve;
    }

    public ECPoint getBasePoint() {
        return this.basePoint;
    }

    public BigInteger getOrder() {
        return this.order;
    }

    public int hashCode() {
        // XOR of the two hashes keeps hashCode consistent with equals, which compares the same two
        // fields.
        return this.getCurve().hashCode() ^ this.getBasePoint().hashCode();
    }

    private ECCurve curve;
    private ECPoint basePoint;
    private BigInteger order;
    private BigInteger cofactor;
    private byte[] seed;

}
