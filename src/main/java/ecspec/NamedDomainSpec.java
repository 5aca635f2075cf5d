/*
 * Adds a name to DomainSpec's curve parameters. The name is stored but plays no part in equals or
 * hashCode, which stay those of DomainSpec.
 */
package ecspec;

import org.bouncycastle.math.ec.ECCurve;
import org.bouncycastle.math.ec.ECPoint;

import java.math.BigInteger;

public class NamedDomainSpec extends DomainSpec {

    private String name;

    public NamedDomainSpec(String name, ECCurve curve, ECPoint basePoint, BigInteger order, BigInteger cofactor, byte[] seed) {
        super(curve, basePoint, order, cofactor, seed);
        this.name = name;
    }

}
