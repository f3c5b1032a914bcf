/*
 * Turns a VAST ad-response XML stream into a VASTInfo tree with XmlPullParser, and separately
 * sniffs which DSP format a response uses. parseAd walks the document once with nested loops, one
 * per element level (VAST, Ad, InLine, Creatives, Creative, Linear and its children, plus Policy).
 * Each loop builds an object and hands it to its parent when the matching end tag arrives. The
 * static dspType field is reset at the start of each parseAd call and rewritten as AdParameters or
 * MediaFiles elements are met, so callers read it after parsing. The String overload only wraps
 * the text in a byte stream and delegates.
 */
package com.letv.adlib.model.parsers;

import android.text.TextUtils;
import android.util.Xml;

import com.letv.adlib.model.ad.types.CuePointType;
import com.letv.adlib.model.ad.types.DSPType;
import com.letv.adlib.model.ad.vast.AdData;
import com.letv.adlib.model.ad.vast.AdParameters;
import com.letv.adlib.model.ad.vast.ClickThrough;
import com.letv.adlib.model.ad.vast.ClickTracking;
import com.letv.adlib.model.ad.vast.Creative;
import com.letv.adlib.model.ad.vast.Impression;
import com.letv.adlib.model.ad.vast.InLine;
import com.letv.adlib.model.ad.vast.LinearAd;
import com.letv.adlib.model.ad.vast.MediaFile;
import com.letv.adlib.model.ad.vast.PolicyCuePoint;
import com.letv.adlib.model.ad.vast.PolicyData;
import com.letv.adlib.model.ad.vast.Tracking;
import com.letv.adlib.model.ad.vast.TrackingDSPType;
import com.letv.adlib.model.ad.vast.VASTInfo;
import com.letv.adlib.model.ad.vast.VideoClick;
import com.letv.adlib.model.services.AdMasterService;

import java.io.BufferedReader;
import java.io.ByteArrayInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.util.ArrayList;

import org.xmlpull.v1.XmlPullParser;
import org.xmlpull.v1.XmlPullParserException;

public class VASTDataXmlParser {
	private static final String TAG = "VASTDataXmlParser";
	/**
	 * Shared by every caller of this class. parseAd sets it to ARK on entry, then to ARK for each
	 * AdParameters element and to MIAOZHEN for each MediaFiles element, so the last of those in
	 * the document decides the value left here.
	 */
	public static DSPType dspType = DSPType.ARK;

	/**
	 * Decides the DSP type from the first Linear element only: whichever of MediaFiles or
	 * AdParameters starts first inside it wins, giving MIAOZHEN for MediaFiles and ARK for
	 * AdParameters. A Linear that closes with neither, a document with no Linear, or a parse or
	 * I/O error all fall through to ARK. Tag names are compared case-insensitively.
	 */
	public static DSPType getDSPType(InputStream xml) {
		XmlPullParser xmlPullParser = Xml.newPullParser();
		try {
			xmlPullParser.setInput(xml, "utf-8");
			int event = xmlPullParser.getEventType();
			while (event != XmlPullParser.END_DOCUMENT) {
				switch (event) {
				case XmlPullParser.START_TAG:
					String startTagName = xmlPullParser.getName();
					if (startTagName.equalsIgnoreCase("linear")) {
						// This inner loop begins on the linear start tag itself, which matches
						// neither child name, so its first next() call moves into the children.
						while (event != XmlPullParser.END_DOCUMENT) {
							switch (event) {
							case XmlPullParser.START_TAG:
								String startInnerTagName = xmlPullParser.getName();
								if (startInnerTagName.equalsIgnoreCase("MediaFiles")) {
									return DSPType.MIAOZHEN;
								} else if (startInnerTagName.equalsIgnoreCase("AdParameters")) {
									return DSPType.ARK;
								}
								break;
							case XmlPullParser.END_TAG:
								String endInnerTagName = xmlPullParser.getName();
								if (endInnerTagName.equalsIgnoreCase("linear")) {
									return DSPType.ARK;
								}
								break;
							}
							event = xmlPullParser.next();
						}
					}
					break;
				}
				event = xmlPullParser.next();
			}
		} catch (XmlPullParserException e) {
			e.printStackTrace();
		} catch (IOException e) {
			e.printStackTrace();
		}
		return DSPType.ARK;
	}

	/**
	 * Returns null when the first element is not VAST or when an exception stops parsing before
	 * the root is read. Otherwise it returns the VASTInfo filled as far as parsing got, because
	 * every exception is printed and swallowed rather than rethrown.
	 */
	public static VASTInfo parseAd(InputStream xml, String arkId) throws Exception {

		VASTInfo vastData = null;
		// Holds the DSP type read from an Impression's adzone_id or a ClickTracking's type
		// attribute until that element's entry is created.
		TrackingDSPType tempDSPType = TrackingDSPType.UNKNOWN;
		dspType = DSPType.ARK;

		try {
			XmlPullParser xmlPullParser = Xml.newPullParser();
			xmlPullParser.setInput(xml, "utf-8");
			int event = xmlPullParser.getEventType();
			// skip to the root element
			while (event != XmlPullParser.END_DOCUMENT && event != XmlPullParser.START_TAG) {
				event = xmlPullParser.next();
			}
			// With no start tag in the input, the parser is at END_DOCUMENT, getName() gives null,
			// and the comparison throws into the catch, so the method returns null.
			String startTagName = xmlPullParser.getName();
			if (startTagName.equalsIgnoreCase("VAST")) {
				vastData = new VASTInfo();
				vastData.arkId = arkId;
				// A missing VAST attribute becomes an empty string, so stime can be trimmed below
				// without a null check.
				vastData.ip = xmlPullParser.getAttributeValue(null, "ip") == null ? "" : xmlPullParser
						.getAttributeValue(null, "ip");
				vastData.area_id = xmlPullParser.getAttributeValue(null, "area_id") == null ? ""
						: xmlPullParser.getAttributeValue(null, "area_id");
				vastData.code = xmlPullParser.getAttributeValue(null, "code") == null ? "" : xmlPullParser
						.getAttributeValue(null, "code");
				vastData.version = xmlPullParser.getAttributeValue(null, "version") == null ? ""
						: xmlPullParser.getAttributeValue(null, "version");
				vastData.stime = xmlPullParser.getAttributeValue(null, "stime") == null ? "" : xmlPullParser
						.getAttributeValue(null, "stime");
				if (!TextUtils.isEmpty(vastData.stime.trim())) {
					// A non-blank server time is passed to AdMasterService, with 0 as the second
					// argument, before any Ad is parsed.
					AdMasterService.Instance().setLastCSTimeSpan(vastData.stime, 0);
				}
				ArrayList<AdData> adList = new ArrayList<AdData>();
				// Each nesting level below follows one pattern. A loop starts on its element's own
				// start tag and dispatches child start tags. On its own end tag it hands the built
				// object to its parent and sets its local to null. The null check after the switch
				// then breaks out, leaving the enclosing loop to call next() past that end tag.
				while (event != XmlPullParser.END_DOCUMENT) {
					switch (event) {
					case XmlPullParser.START_TAG:
						String startInnerTagName = xmlPullParser.getName();
						if (startInnerTagName.equalsIgnoreCase("Ad")) {
							AdData adData = new AdData();

							adData.id = xmlPullParser.getAttributeValue(null, "id") == null ? "" : xmlPullParser.getAttributeValue(null, "id");
							adData.order_id = xmlPullParser.getAttributeValue(null, "order_id") == null ? "" : xmlPullParser.getAttributeValue(null, "order_id");
							adData.order_item_id = xmlPullParser.getAttributeValue(null, "order_item_id") == null ? ""
									: xmlPullParser.getAttributeValue(null, "order_item_id");
							adData.cuepoint_type = xmlPullParser.getAttributeValue(null, "cuepoint_type") == null ? ""
									: xmlPullParser.getAttributeValue(null, "cuepoint_type");
							adData.lc = xmlPullParser.getAttributeValue(null, "lc") == null ? "" : xmlPullParser.getAttributeValue(null, "lc");
							adData.impression_id = xmlPullParser.getAttributeValue(null, "impression_id") == null ? ""
									: xmlPullParser.getAttributeValue(null, "impression_id");
							// Unlike the other Ad attributes, a missing sub defaults to "0" rather
							// than an empty string.
							adData.sub = xmlPullParser.getAttributeValue(null, "sub") == null ? "0" : xmlPullParser.getAttributeValue(null, "sub");
							// Each AdData keeps a back-reference to the VASTInfo it belongs to.
							adData.vastInfo = vastData;

							while (event != XmlPullParser.END_DOCUMENT) {
								switch (event) {
								case XmlPullParser.START_TAG:

									startInnerTagName = xmlPullParser.getName();
									if (startInnerTagName.equalsIgnoreCase("InLine")) {
										InLine inLine = new InLine();
										ArrayList<Impression> impressionList = new ArrayList<Impression>();

										while (event != XmlPullParser.END_DOCUMENT) {
											switch (event) {
											case XmlPullParser.START_TAG:
												startInnerTagName = xmlPullParser.getName();
												if (startInnerTagName.equalsIgnoreCase("AdSystem")) {
													inLine.AdSystem = xmlPullParser.nextText();
												} else if (startInnerTagName.equalsIgnoreCase("AdTitle")) {
													inLine.AdTitle = xmlPullParser.nextText();
												} else if (startInnerTagName.equalsIgnoreCase("Impression")) {

													// Impressions take their DSP type from adzone_id,
													// whereas Tracking and ClickTracking read it from
													// their type attribute.
													tempDSPType = TrackingDSPType.getTrackingDSPType(xmlPullParser.getAttributeValue(null, "adzone_id"));

													// read up to the element's text
													while (event != XmlPullParser.TEXT) {
														event = xmlPullParser.next();
														// For <Impression>url</Impression> the first next()
														// already lands on the text, so exactly one
														// Impression is added, carrying that text and the
														// type read above.
														impressionList.add(new Impression(tempDSPType, xmlPullParser.getText()));
													}

												} else if (startInnerTagName.equalsIgnoreCase("Creatives")) {

													ArrayList<Creative> creatives = new ArrayList<Creative>();

													while (event != XmlPullParser.END_DOCUMENT) {
														switch (event) {
														case XmlPullParser.START_TAG:
															startInnerTagName = xmlPullParser.getName();
															if (startInnerTagName.equalsIgnoreCase("Creative")) {
																Creative creative = new Creative();
																creative.id = xmlPullParser.getAttributeValue(null, "id") == null ? "" : xmlPullParser
																		.getAttributeValue(null, "id");

																while (event != XmlPullParser.END_DOCUMENT) {
																	switch (event) {
																	case XmlPullParser.START_TAG:
																		startInnerTagName = xmlPullParser.getName();
																		if (startInnerTagName.equalsIgnoreCase("Linear")) {
																			LinearAd linear = new LinearAd();
																			linear.adzone_id = xmlPullParser.getAttributeValue(null, "adzone_id") == null ? ""
																					: xmlPullParser.getAttributeValue(null, "adzone_id");

																			while (event != XmlPullParser.END_DOCUMENT) {
																				switch (event) {
																				case XmlPullParser.START_TAG:
																					startInnerTagName = xmlPullParser.getName();
																					if (startInnerTagName.equalsIgnoreCase("Duration")) {
																						while (event != XmlPullParser.TEXT) {
																							event = xmlPullParser.next();
																							// Duration is kept as the raw element text; nothing
																							// here converts it to a number.
																							linear.Duration = xmlPullParser.getText();
																						}
																					} else if (startInnerTagName.equalsIgnoreCase("TrackingEvents")) {
																						ArrayList<Tracking> trackEventArrayList = new ArrayList<Tracking>();
																						while (event != XmlPullParser.END_DOCUMENT) {
																							switch (event) {
																							case XmlPullParser.START_TAG:
																								startInnerTagName = xmlPullParser.getName();
																								if (startInnerTagName.equalsIgnoreCase("Tracking")) {
																									Tracking track = new Tracking();
																									// Missing event and offset attributes default to
																									// empty strings. The tracking URL is the element
																									// text picked up in the loop below.
																									track.event = xmlPullParser.getAttributeValue(null, "event") == null ? ""
																											: xmlPullParser.getAttributeValue(null, "event");
																									track.offset = xmlPullParser.getAttributeValue(null, "offset") == null ? ""
																											: xmlPullParser.getAttributeValue(null, "offset");
																									track.trackingDSPType = TrackingDSPType.getTrackingDSPType(xmlPullParser
																											.getAttributeValue(null, "type"));
																									while (event != XmlPullParser.TEXT) {
																										event = xmlPullParser.next();
																										track.url = xmlPullParser.getText();
																									}
																									trackEventArrayList.add(track);
																								}
																								break;
																							case XmlPullParser.END_TAG:
																								String endInnerTagName = xmlPullParser.getName();
																								if (endInnerTagName.equalsIgnoreCase("TrackingEvents")) {
																									linear.TrackingEvents = trackEventArrayList;
																									trackEventArrayList = null;
																								}
																								break;
																							}
																							// trackEventArrayList doubles as this loop's done
																							// flag. It is nulled once TrackingEvents closes,
																							// after its list was handed to the LinearAd.
																							if (trackEventArrayList == null) {
																								break;
																							}
																							event = xmlPullParser.next();
																						}
																					} else if (startInnerTagName.equalsIgnoreCase("AdParameters")) {
																						dspType = DSPType.ARK;
																						while (event != XmlPullParser.TEXT) {
																							event = xmlPullParser.next();
																							String sure = xmlPullParser.getText();
																							// One pair of surrounding braces is stripped before
																							// AdParameters receives the text, e.g. "{k:v}"
																							// becomes "k:v". Text lacking either brace is passed
																							// on unchanged.
																							if (sure.startsWith("{") && sure.endsWith("}")) {
																								sure = sure.substring(1, sure.length() - 1);
																							}
																							linear.adParameters = new AdParameters(sure);
																						}
																					} else if (startInnerTagName.equalsIgnoreCase("MediaFiles")) {
																						dspType = DSPType.MIAOZHEN;
																						linear.MediaFiles = new ArrayList<MediaFile>();
																						String endInnerTagName = "";

																						while (event != XmlPullParser.END_DOCUMENT) {
																							switch (event) {
																							case XmlPullParser.START_TAG:
																								startInnerTagName = xmlPullParser.getName();
																								if (startInnerTagName.equalsIgnoreCase("MediaFile")) {
																									MediaFile mFile = new MediaFile();

																									// A missing width or height becomes "0" and so 0. A
																									// non-numeric value throws NumberFormatException,
																									// which ends parsing through the outer catch.
																									mFile.width = Integer.parseInt(xmlPullParser.getAttributeValue(null,
																											"width") == null ? "0" : xmlPullParser.getAttributeValue(null,
																											"width"));
																									mFile.height = Integer.parseInt(xmlPullParser.getAttributeValue(null,
																											"height") == null ? "0" : xmlPullParser.getAttributeValue(null,
																											"height"));
																									mFile.type = xmlPullParser.getAttributeValue(null, "type") == null ? ""
																											: xmlPullParser.getAttributeValue(null, "type");
																									mFile.delivery = xmlPullParser.getAttributeValue(null, "delivery") == null ? ""
																											: xmlPullParser.getAttributeValue(null, "delivery");
																									while (event != XmlPullParser.TEXT) {
																										event = xmlPullParser.next();
																										mFile.fileURL = xmlPullParser.getText();
																									}
																									// MediaFile entries whose URL is null or only
																									// whitespace are dropped, so linear.MediaFiles can
																									// end up empty even when MediaFile elements are
																									// present.
																									if (mFile.fileURL != null && !TextUtils.isEmpty(mFile.fileURL.trim())) {
																										linear.MediaFiles.add(mFile);
																									}
																								}
																								break;
																							case XmlPullParser.END_TAG:
																								endInnerTagName = xmlPullParser.getName();
																								if (endInnerTagName.equalsIgnoreCase("MediaFiles")) {
																									endInnerTagName = null;
																								}
																								break;
																							}
																							// endInnerTagName starts as "" and becomes null only
																							// on the MediaFiles end tag, which is the signal to
																							// leave this loop.
																							if (endInnerTagName == null) {
																								break;
																							}
																							event = xmlPullParser.next();
																						}
																					} else if (startInnerTagName.equalsIgnoreCase("VideoClicks")) {
																						linear.VideoClicks = new VideoClick();
																						linear.VideoClicks.clickTrackings = new ArrayList<ClickTracking>();
																						String endInnerTagName = "";

																						while (event != XmlPullParser.END_DOCUMENT) {
																							switch (event) {
																							case XmlPullParser.START_TAG:
																								startInnerTagName = xmlPullParser.getName();
																								if (startInnerTagName.equalsIgnoreCase("ClickTracking")) {
																									tempDSPType = TrackingDSPType.getTrackingDSPType(xmlPullParser
																											.getAttributeValue(null, "type"));

																									while (event != XmlPullParser.TEXT) {
																										event = xmlPullParser.next();
																										// Each ClickTracking element adds one entry tagged
																										// with its type attribute's DSP type, so several
																										// ClickTracking elements accumulate in the list.
																										linear.VideoClicks.clickTrackings.add(new ClickTracking(tempDSPType,
																												xmlPullParser.getText()));
																									}

																								} else if (startInnerTagName.equalsIgnoreCase("ClickThrough")) {
																									while (event != XmlPullParser.TEXT) {
																										event = xmlPullParser.next();
																										// Only one ClickThrough is kept; a later
																										// ClickThrough element replaces an earlier one.
																										linear.VideoClicks.clickThrough = new ClickThrough(
																												xmlPullParser.getText());
																									}
																								}
																								break;
																							case XmlPullParser.END_TAG:
																								endInnerTagName = xmlPullParser.getName();
																								if (endInnerTagName.equalsIgnoreCase("VideoClicks")) {
																									endInnerTagName = null;
																								}
																								break;
																							}

																							// Same done-flag scheme as MediaFiles: null only
																							// after the VideoClicks end tag.
																							if (endInnerTagName == null) {
																								break;
																							}
																							event = xmlPullParser.next();
																						}
																					}
																					break;

																				case XmlPullParser.END_TAG:
																					String endInnerTagName = xmlPullParser.getName();
																					if (endInnerTagName.equalsIgnoreCase("Linear")) {
																						// A Creative receives its LinearAd only when Linear
																						// closes; nothing else in this method assigns
																						// creative.Linear.
																						creative.Linear = linear;
																						linear = null;
																					}

																					break;
																				}

																				if (linear == null) {
																					break;
																				}
																				event = xmlPullParser.next();
																			}
																		}
																		break;

																	case XmlPullParser.END_TAG:
																		String endInnerTagName = xmlPullParser.getName();
																		if (endInnerTagName.equalsIgnoreCase("Creative")) {
																			// Creatives are appended in document order, each
																			// only after its own end tag is reached.
																			creatives.add(creative);
																			creative = null;
																		}
																		break;
																	}
																	if (creative == null) {
																		break;
																	}
																	event = xmlPullParser.next();
																}
															}
															break;
														case XmlPullParser.END_TAG:
															String endInnerTagName = xmlPullParser.getName();
															if (endInnerTagName.equalsIgnoreCase("Creatives")) {
																inLine.Creatives = creatives;
																creatives = null;
															}
															break;
														}
														if (creatives == null) {
															break;
														}
														event = xmlPullParser.next();
													}

												}
												break;
											case XmlPullParser.END_TAG:
												String endInnerTagName = xmlPullParser.getName();
												if (endInnerTagName.equalsIgnoreCase("InLine")) {
													// The impressions list and the InLine reach the
													// AdData only on the InLine end tag.
													inLine.impressions = impressionList;
													impressionList = null;
													adData.InLine = inLine;
													inLine = null;
												}
												break;
											}
											if (inLine == null) {
												break;
											}
											event = xmlPullParser.next();
										}
									}
									break;

								case XmlPullParser.END_TAG:
									String endInnerTagName = xmlPullParser.getName();
									if (endInnerTagName.equalsIgnoreCase("Ad")) {
										// Only Ads whose end tag is reached join adList. adList
										// itself reaches vastData only when VAST closes, so an
										// exception midway leaves vastData.adDatas unassigned by
										// this method.
										adList.add(adData);
										adData = null;
									}
									break;
								}
								if (adData == null) {
									break;
								}

								event = xmlPullParser.next();
							}

						} else if (startInnerTagName.equalsIgnoreCase("Policy")) {
							PolicyData policyData = new PolicyData();
							// The policy keeps a back-reference to its VASTInfo and collects one
							// PolicyCuePoint per CuePoint child.
							policyData.vastData = vastData;
							policyData.policyCuePointList = new ArrayList<PolicyCuePoint>();
							while (event != XmlPullParser.END_DOCUMENT) {
								switch (event) {
								case XmlPullParser.START_TAG:
									startInnerTagName = xmlPullParser.getName();
									if (startInnerTagName.equalsIgnoreCase("CuePoint")) {
										PolicyCuePoint policyCuePoint = new PolicyCuePoint();
										// CuePoint attributes are parsed without defaults. A
										// missing or non-numeric id, type, duration or startTime
										// throws, and the catch prints it. vastData.policy is then
										// never set, because it is assigned only on the Policy end
										// tag.
										policyCuePoint.id = Integer.parseInt(xmlPullParser.getAttributeValue(null, "id"));
										// type is first parsed as an int and then mapped to a
										// CuePointType through valueOf(int).
										policyCuePoint.type = CuePointType.valueOf(Integer.parseInt(xmlPullParser.getAttributeValue(null, "type")));
										policyCuePoint.duration = Integer.parseInt(xmlPullParser.getAttributeValue(null, "duration"));
										policyCuePoint.startTime = Integer.parseInt(xmlPullParser.getAttributeValue(null, "startTime"));
										policyData.policyCuePointList.add(policyCuePoint);
									}
									break;
								case XmlPullParser.END_TAG:
									String endInnerTagName = xmlPullParser.getName();
									if (endInnerTagName.equalsIgnoreCase("Policy")) {
										vastData.policy = policyData;
										policyData = null;
									}
									break;
								}
								if (policyData == null) {
									break;
								}

								event = xmlPullParser.next();
							}

						}
						break;

					case XmlPullParser.END_TAG:
						String endTagName = xmlPullParser.getName();
						if (endTagName.equalsIgnoreCase("VAST")) {
							// Reaching the VAST end tag publishes the ad list and nulls adList,
							// which ends the top-level loop.
							vastData.adDatas = adList;
							adList = null;
						}
						break;
					}
					if (adList == null) {
						break;
					}
					event = xmlPullParser.next();
				}
			}

			// Whatever lines the stream still yields after parsing are appended to
			// vastData.xmlStr. They are decoded in the platform default charset, and readLine
			// strips their line breaks.
			BufferedReader reader = new BufferedReader(new InputStreamReader(xml));
			String line = "";

			while ((line = reader.readLine()) != null) {
				vastData.xmlStr = vastData.xmlStr + line;
			}

		}

		catch (Exception e) {
			e.printStackTrace();
		}
		return vastData;

	}

	public static VASTInfo parseAd(String xml, String arkId) throws Exception {
		// getBytes() encodes with the platform default charset, while parseAd tells the parser to
		// decode the bytes as UTF-8.
		InputStream inputStream = new ByteArrayInputStream(xml.getBytes());
		return parseAd(inputStream, arkId);
	}
}
