// Stand-in for ksoap2's SoapEnvelope (not served by a registry): the bodies of a SOAP 1.1 call, bodyOut the
// request and bodyIn the answer.
package org.ksoap2;

public class SoapEnvelope {

	public static final int VER11 = 110;

	public static final String ENV = "http://schemas.xmlsoap.org/soap/envelope/";

	public Object bodyIn;
	public Object bodyOut;

	// Only SOAP 1.1 is written, whatever the version
	public SoapEnvelope(int version) {
	}

	public void setOutputSoapObject(Object soapObject) {
		bodyOut = soapObject;
	}
}
