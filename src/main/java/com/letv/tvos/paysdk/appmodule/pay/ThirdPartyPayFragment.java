/*
 * Sends the pay request as soon as the view exists, with no button, and draws the returned address
 * as a QR code. Success fills the image and an info line that names the payment and the order
 * number. A failed reply or an encoding error puts a message in that same line instead.
 */
package com.letv.tvos.paysdk.appmodule.pay;

import android.graphics.Bitmap;
import android.graphics.Color;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.google.zxing.BarcodeFormat;
import com.google.zxing.common.BitMatrix;
import com.google.zxing.qrcode.QRCodeWriter;
import com.letv.commons.net.ResponseCallback;
import com.letv.tvos.paysdk.application.network.UrlSet;
import com.letv.tvos.paysdk.appmodule.pay.model.OrderModel;
import com.letv.tvos.paysdk.utils.ErrorUtils;
import com.letv.tvos.paysdk.utils.ResUtil;

/**
 * WeChat or Alipay: the order's pay address as a QR code to scan with the phone.
 */
public class ThirdPartyPayFragment extends BasePayFragment {

	/**
	 * Side of the QR image in pixels, used both for encoding and for the bitmap, so each matrix
	 * cell maps to one pixel.
	 */
	private static final int QR_SIZE = 300;

	private ImageView qrImage;
	private TextView infoText;

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		View view = inflater.inflate(ResUtil.getLayoutId(getActivity(), "letv_paysdk_fragment_third_party_pay"),
				container, false);
		qrImage = (ImageView) view.findViewById(ResUtil.getId(getActivity(), "iv_qrcode"));
		infoText = (TextView) view.findViewById(ResUtil.getId(getActivity(), "tv_pay_info"));
		return view;
	}

	@Override
	public void onViewCreated(View view, Bundle savedInstanceState) {
		super.onViewCreated(view, savedInstanceState);
		requestPay(UrlSet.getPayUrl(paramsModel), new ResponseCallback<OrderModel>(OrderModel.class) {
			@Override
			public void onSuccess(OrderModel order) {
				try {
					BitMatrix matrix = new QRCodeWriter().encode(order.payUrl, BarcodeFormat.QR_CODE, QR_SIZE, QR_SIZE);
					// RGB_565 is enough for two colours and takes 2 bytes a pixel, so 300 × 300
					// uses 180,000 bytes.
					Bitmap bitmap = Bitmap.createBitmap(QR_SIZE, QR_SIZE, Bitmap.Config.RGB_565);
					for (int y = 0; y < QR_SIZE; y++) {
						for (int x = 0; x < QR_SIZE; x++) {
							bitmap.setPixel(x, y, matrix.get(x, y) ? Color.BLACK : Color.WHITE);
						}
					}
					qrImage.setImageBitmap(bitmap);
					infoText.setText("请使用" + paymentModel.name + "扫码支付，订单号：" + order.orderNumber);
				} catch (Exception e) {
					// String.valueOf turns an exception with no message into the text null instead
					// of passing null.
					infoText.setText(String.valueOf(e.getMessage()));
				}
			}

			@Override
			public void onFailure(String errorCode, String errorMessage) {
				infoText.setText(ErrorUtils.convertToLocalErrorMessage(errorCode, errorMessage) + "(" + errorCode + ")");
			}
		});
	}
}
