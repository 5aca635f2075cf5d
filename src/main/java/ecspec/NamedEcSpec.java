package ecspec;

import app.screens.ECCurve;
import app.screens.ECPointNode;
import app.screens.FieldChecks;

import java.math.BigInteger;
import java.security.spec.ECField;
import java.security.spec.ECFieldF2m;
import java.security.spec.ECFieldFp;
import java.security.spec.ECParameterSpec;
import java.security.spec.ECPoint;
import java.security.spec.EllipticCurve;

import finitefield.ECField2;
import finitefield.F2mField;
import finitefield.ReductionPolynomial;

import util.IntArrayUtil;

public class NamedEcSpec extends ECParameterSpec {

    public NamedEcSpec(String name, ECCurve curve, ECPointNode basePoint, BigInteger order) {
        // The cofactor is always 1 and the seed always null, whatever the source curve holds.
        super(createCurve(curve, null), createGenerator(basePoint), order, 1);
        this.name = name;
    }

    private static EllipticCurve createCurve(ECCurve curve, byte[] seed) {
        ECField field = createField(curve.getField());
        BigInteger a = curve.getA().toBigInteger();
        BigInteger b = curve.getB().toBigInteger();

        return new EllipticCurve(field, a, b, seed);
    }

    private static ECField createField(ECField2 field) {
        if (FieldChecks.isPrimeField(field)) {
            return new ECFieldFp(field.getCharacteristic());
        }

        // Any field that is not prime is cast to F2mField. Other field types throw
        // ClassCastException.
        ReductionPolynomial redPoly = ((F2mField) field).getMinimalPolynomial();
        int[] redPolyExp = redPoly.getExponents();
        // Drops the first and last exponents. With {0, 1, 3, 7}, the middle {1, 3} is reversed to
        // {3, 1}, since ECFieldF2m expects descending order.
        int[] midExp = IntArrayUtil.copyOfRange(redPolyExp, 1, (redPolyExp.length - 1));

        return new ECFieldF2m(redPoly.getDegree(), IntArrayUtil.reverse(midExp));
    }

    private static ECPoint createGenerator(ECPointNode basePoint) {
        // Normalizes first so the affine coordinates are valid.
        ECPointNode normalized = basePoint.normalize();
        return new ECPoint(normalized.getAffineX().toBigInteger(), normalized.getAffineY().toBigInteger());
    }

    private String name;

}
