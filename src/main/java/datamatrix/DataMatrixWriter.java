/*
 * Encodes a string as a Data Matrix symbol and renders it into a BitMatrix sized to the request.
 * encode checks the input, runs ZXing's high-level encoding, picks a symbol size for the encoded
 * length, appends ECC200 error correction and lets DefaultPlacement lay the codewords out in the
 * data area. placeModules then wraps each data region with its border patterns into a ByteMatrix.
 * scaleMatrix enlarges that grid by a whole-number factor and centres it in the requested size.
 */
package datamatrix;

import com.google.zxing.BarcodeFormat;
import com.google.zxing.EncodeHintType;
import com.google.zxing.Writer;

import com.google.zxing.common.BitMatrix;

import com.google.zxing.datamatrix.encoder.DefaultPlacement;
import com.google.zxing.datamatrix.encoder.ErrorCorrection;
import com.google.zxing.datamatrix.encoder.HighLevelEncoder;
import com.google.zxing.datamatrix.encoder.SymbolInfo;
import com.google.zxing.datamatrix.encoder.SymbolShapeHint;

import com.google.zxing.qrcode.encoder.ByteMatrix;

import java.util.Map;

/**
 * This object renders a Data Matrix code as a {@link BitMatrix}.
 *
 */
public final class DataMatrixWriter implements Writer {

	/**
	 * Scales by the largest integer factor that fits both requested sides and centres the result
	 * in the leftover pixels. For a 12x12 grid and a 100x50 request, the factor is min(100/12,
	 * 50/12) = min(8, 4) = 4, giving 48x48 pixels offset by (100-48)/2 = 26 left and (50-48)/2 = 1
	 * top.
	 */
	private static BitMatrix scaleMatrix(ByteMatrix matrix, int reqWidth, int reqHeight) {
		int matrixWidth = matrix.getWidth();
		int matrixHeight = matrix.getHeight();
		int outputMaxWidth = Math.max(reqWidth, matrixWidth);
		int outputMaxHeight = Math.max(reqHeight, matrixHeight);
		int multiplier = Math.min(outputMaxWidth / matrixWidth, outputMaxHeight / matrixHeight);
		int leftPadding = (outputMaxWidth - (matrixWidth * multiplier)) / 2;
		int topPadding = (outputMaxHeight - (matrixHeight * multiplier)) / 2;

		BitMatrix output;
		// If either requested side is smaller than the grid, that side's maximum equals the grid
		// size, so the factor is 1. The output is then the unpadded grid at one pixel per module,
		// which also covers a 0x0 request.
		if (reqHeight < matrixHeight || reqWidth < matrixWidth) {
			leftPadding = 0;
			topPadding = 0;
			output = new BitMatrix(matrixWidth, matrixHeight);
		} else {
			output = new BitMatrix(reqWidth, reqHeight);
		}
		output.clear();
		for (int inputY = 0, outputY = topPadding; inputY < matrixHeight; inputY++, outputY += multiplier) {
			// Write the contents of this row of the barcode
			for (int inputX = 0, outputX = leftPadding; inputX < matrixWidth; inputX++, outputX += multiplier) {
				// ByteMatrix holds the placed booleans as 1 or 0, so only set modules become
				// filled squares.
				if (matrix.get(inputX, inputY) == 1) {
					output.setRegion(outputX, outputY, multiplier, multiplier);
				}
			}
		}
		return output;
	}
	
	/**
	 * Builds the full symbol from the data-only placement. Each data region of matrixWidth by
	 * matrixHeight gets a top row alternating on and off, a solid left column, a right column
	 * alternating with the row parity and a solid bottom row. mappingX and mappingY track the
	 * position in the full grid, which runs ahead of symbolX and symbolY by one for every border
	 * already written.
	 */
	private static BitMatrix placeModules(DefaultPlacement placement, SymbolInfo symbolInfo, int reqWidth, int reqHeight) {
		int symbolWidth = symbolInfo.getSymbolDataWidth();
		int symbolHeight = symbolInfo.getSymbolDataHeight();
		ByteMatrix matrix = new ByteMatrix(symbolInfo.getSymbolWidth(), symbolInfo.getSymbolHeight());

		int mappingY = 0;
		for (int symbolY = 0; symbolY < symbolHeight; symbolY++) {
			// Fill the top finder pattern
			if (symbolY % symbolInfo.matrixHeight == 0) {
				int mappingX = 0;
				for (int symbolX = 0; symbolX < symbolInfo.getSymbolWidth(); symbolX++) {
					matrix.set(mappingX, mappingY, (symbolX % 2) == 0);
					mappingX++;
				}
				mappingY++;
			}
			// Now, process each row
			int mappingX = 0;
			for (int symbolX = 0; symbolX < symbolWidth; symbolX++) {
				// Fill borders
				if (symbolX % symbolInfo.matrixWidth == 0) {
					matrix.set(mappingX, mappingY, true);
					mappingX++;
				}
				// Write the contents of this row
				matrix.set(mappingX, mappingY, placement.getBit(symbolX, symbolY));
				mappingX++;
				// Fill borders
				if (symbolX % symbolInfo.matrixWidth == (symbolInfo.matrixWidth - 1)) {
					matrix.set(mappingX, mappingY, (symbolY % 2) == 0);
					mappingX++;
				}
			}
			mappingY++;
			// Fill the bottom finder pattern
			if (symbolY % symbolInfo.matrixHeight == (symbolInfo.matrixHeight - 1)) {
				mappingX = 0;
				for (int symbolX = 0; symbolX < symbolInfo.getSymbolWidth(); symbolX++) {
					matrix.set(mappingX, mappingY, true);
					mappingX++;
				}
				mappingY++;
			}
		}

		return scaleMatrix(matrix, reqWidth, reqHeight);
	}

	@Override
	public BitMatrix encode(String contents, BarcodeFormat format, int width, int height) {
		return encode(contents, format, width, height, null);
	}

	@Override
	public BitMatrix encode(String contents, BarcodeFormat format, int width, int height, Map hints) {
		if (contents.isEmpty()) {
			throw new IllegalArgumentException("Found empty contents");
		}

		if (format != BarcodeFormat.DATA_MATRIX) {
			throw new IllegalArgumentException("Can only encode DATA_MATRIX, but got " + format);
		}

		if (width < 0 || height < 0) {
			throw new IllegalArgumentException("Requested dimensions can't be negative: " + width + 'x' + height);
		}

		// Try to get force shape & min / max size
		SymbolShapeHint shape = SymbolShapeHint.FORCE_NONE;
		if (hints != null) {
			SymbolShapeHint requestedShape;
			if (null != (requestedShape = (SymbolShapeHint) hints.get(EncodeHintType.DATA_MATRIX_SHAPE))) {
				shape = requestedShape;
			}
			com.google.zxing.Dimension.class.cast(hints.get(EncodeHintType.MIN_SIZE));
			com.google.zxing.Dimension.class.cast(hints.get(EncodeHintType.MAX_SIZE));
		}    

		// 1. step: Data encodation
		String encodedContents = HighLevelEncoder.encodeHighLevel(contents, shape, null, null);

		SymbolInfo symbolInfo = SymbolInfo.lookup(encodedContents.length(), shape, null, null, true);

		// 2. step: ECC generation
		String codewords = ErrorCorrection.encodeECC200(encodedContents, symbolInfo);

		// 3. step: Module placement in Matrix
		DefaultPlacement placement = new DefaultPlacement(codewords, symbolInfo.getSymbolDataWidth(), symbolInfo.getSymbolDataHeight());
		// place() must run before placeModules, which reads the placed bits through getBit.
		placement.place();

		// 4. step: low-level encoding
		return placeModules(placement, symbolInfo, width, height);
	}

}
