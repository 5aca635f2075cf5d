/*
 * Converts a BouncyCastle curve and base point into the JCA ECParameterSpec form. The field
 * becomes ECFieldFp or ECFieldF2m. The coefficients a and b, and the generator's affine
 * coordinates, become BigIntegers.
 */
package ecspec;

import org.bouncycastle.math.ec.ECAlgorithms;
import org.bouncycastle.math.ec.ECCurve;

import java.math.BigInteger;
import java.security.spec.ECField;
import java.security.spec.ECFieldF2m;
import java.security.spec.ECFieldFp;
import java.security.spec.ECParameterSpec;
import java.security.spec.ECPoint;
import java.security.spec.EllipticCurve;

import org.bouncycastle.math.field.FiniteField;
import org.bouncycastle.math.field.Polynomial;
import org.bouncycastle.math.field.PolynomialExtensionField;

import org.bouncycastle.util.Arrays;

public class NamedEcSpec extends ECParameterSpec {

    public NamedEcSpec(String name, ECCurve curve, org.bouncycastle.math.ec.ECPoint basePoint, BigInteger order) {
        // The cofactor is fixed at 1 and the curve seed at null, whatever the source curve holds.
        // Static helpers build the arguments because the super call must be the first statement.
        super(createCurve(curve, null), createGenerator(basePoint), order, 1);
        this.name = name;
    }

    private static EllipticCurve createCurve(ECCurve curve, byte[] seed) {
        ECField field = createField(curve.getField());
        BigInteger a = curve.getA().toBigInteger();
        BigInteger b = curve.getB().toBigInteger();

        return new EllipticCurve(field, a, b, seed);
    }

    /**
     * Prime fields map directly to ECFieldFp, with the characteristic as p. Every other field is
     * cast to a polynomial extension field and treated as binary.
     */
    private static ECField createField(FiniteField field) {
        if (ECAlgorithms.isFpField(field)) {
            return new ECFieldFp(field.getCharacteristic());
        }

        Polynomial redPoly = ((PolynomialExtensionField) field).getMinimalPolynomial();
        int[] redPolyExp = redPoly.getExponentsPresent();
        // Exponents of the reduction polynomial come in ascending order. Dropping the first (0)
        // and the last (the degree) leaves the middle terms, which are reversed because ECFieldF2m
        // expects them in descending order. For example, exponents [0, 2, 5, 9] give degree 9 with
        // ks [5, 2].
        int[] midExp = Arrays.copyOfRange(redPolyExp, 1, (redPolyExp.length - 1));

        return new ECFieldF2m(redPoly.getDegree(), Arrays.reverse(midExp));
    }

    private static ECPoint createGenerator(org.bouncycastle.math.ec.ECPoint basePoint) {
        // Normalizing first makes the affine coordinates valid to read.
        org.bouncycastle.math.ec.ECPoint normalized = basePoint.normalize();
        return new ECPoint(normalized.getAffineXCoord().toBigInteger(), normalized.getAffineYCoord().toBigInteger());
    }

    private String name;

}
