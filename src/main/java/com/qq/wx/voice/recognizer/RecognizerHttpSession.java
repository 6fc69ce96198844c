/*
 * Runs one speech-recognition exchange with a server. sendRequest builds the query for a command
 * and passes the body either to the engine's network or, when TCP is configured, to the
 * dispatcher. Replies come back through onHttpResponse, or through deliverResponse on the TCP
 * path. onHttpResponse filters replies by engine state, sends transport errors to handleError, and
 * passes the JSON body to handleResponse. handleResponse completes the init handshake (cmd 1), can
 * switch the server address from a "dns" list, and for audio (cmd 6) emits results, resends the
 * last chunk or aborts. buildAudioPacket builds the encrypted audio body and remembers the chunk
 * so it can be rebuilt for a resend. attach must run before any other call, because nearly every
 * path dereferences the session and the engine.
 */
package com.qq.wx.voice.recognizer;

import android.text.TextUtils;

import com.qq.wx.net.HttpClientListener;
import com.qq.wx.net.UrlInfo;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.UnsupportedEncodingException;
import java.util.ArrayList;

import javax.crypto.Cipher;
import javax.crypto.spec.SecretKeySpec;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

final class RecognizerHttpSession implements HttpClientListener {
	
	/**
	 * Server clock in seconds, read from the "timestamp" field of a successful init reply.
	 */
	private long serverTime = 0;
	/**
	 * Local seconds minus server seconds; buildAudioPacket subtracts it from the local clock, so
	 * with a local time of 1012 and a server time of 1000 the offset is 12 and headers carry
	 * server time.
	 */
	private long timeOffset = 0;
	/**
	 * Last URL built by sendRequest; both resend paths report 10123 and abort while it is still
	 * null.
	 */
	private String requestUrl = null;
	private RequestSession session = null;
	private RecognizerEngine recognizer = null;
	/**
	 * Sequence number of the last packet built, compared with the server's ack_offset in
	 * handleResponse.
	 */
	private int seqNo = 0;
	
	/**
	 * Snapshot of the arguments of one buildAudioPacket call, kept so the packet can be rebuilt
	 * for a resend. The array is copied, so later reuse of the caller's buffer does not change it;
	 * null or empty data is stored as null, and length is stored as given rather than taken from
	 * the array.
	 */
	private final class AudioChunk{
		public byte[] data;
		public int length;
		public int endFlag;
		public int sequence;
		
		public AudioChunk(byte[] data, int len, int seq, int end) {
			this.length = len;
			this.endFlag = end;
			this.sequence = seq;
			this.data = null;
			if (data != null && data.length > 0) {
				this.data = new byte[data.length];
				System.arraycopy(data, 0, this.data, 0, data.length);
			}
		}
	}
	/**
	 * Chunk from the last buildAudioPacket call; both resend paths clear it after sending and
	 * report 10124 if it is null.
	 */
	private AudioChunk pendingChunk;	
	/**
	 * Host and port taken from the first "dns" entry of a reply; they are applied to the network
	 * only when the entry has the form host:port.
	 */
	private String dnsHost = null;
	private int dnsPort = 0;
	/**
	 * True while the network points at the address from "dns"; handleError clears it when it falls
	 * back to the default server.
	 */
	private boolean dnsApplied = false;
	/**
	 * Allows a single restart when the init reply carries 20103 or 40001; it is reset to 0
	 * whenever handleResponse returns 0.
	 */
	private int retryAttempted = 0;
	/**
	 * Command of the last sendRequest call; deliverResponse uses it because the TCP reply arrives
	 * without one.
	 */
	private int command = 0;
	
	public RecognizerHttpSession() {
	}
	
	/**
	 * Marks the session failed (-1) only if it is still in state 0, so any later state is kept. It
	 * optionally reports an unsuccessful end, then stops the session and finishes the engine, and
	 * always returns 0.
	 */
	private int abortSession(boolean notifyEnd) {
		if (0 == session.state) {
			session.state = -1;
		}
		if (notifyEnd) {
			this.recognizer.notifyEnd(false);
		}
		session.stop();
		recognizer.finish();
		
		return 0;
	}
	
	/**
	 * Builds the words from res.sentences only when the reply's voice_id equals the session's or
	 * is missing or empty; otherwise the result is returned with words left null. The list is
	 * created only for a non-empty array, so zero sentences also leave words null. A missing res,
	 * sentences or text throws JSONException, which callers report as 10101.
	 */
	private VoiceRecognizerResult parseResult(JSONObject jsObj) throws JSONException {
		VoiceRecognizerResult result = new VoiceRecognizerResult();	
		String vid = null;
		if (jsObj.has("voice_id")) {
			vid = jsObj.getString("voice_id");
		}
		if (session.voiceId.equals(vid) || TextUtils.isEmpty(vid)) {
			JSONArray sentenceArray = jsObj.getJSONObject("res").getJSONArray("sentences");
			
			int sentencesCnt = sentenceArray.length();
			if (sentencesCnt > 0) {
				result.words = new ArrayList<VoiceRecognizerResult.Word>();
			}
			
			for (int i=0; i<sentencesCnt; i++) {
				JSONObject obj = sentenceArray.getJSONObject(i);
				if (obj == null) {
					continue;
				}
				VoiceRecognizerResult.Word word = new VoiceRecognizerResult.Word();
				word.text = obj.getString("text");
				result.words.add(word);
			}
		}
		return result;
	}
	
	/**
	 * Returns 0 when errCode is 0 and parsing should go on. Returns 1 when the error was absorbed:
	 * -104 sets engine error 32, and a failure while on the dns address causes a resend. Returns
	 * -1 after reporting an error and aborting.
	 */
	private int handleError(int errCode) {
		int ret = -1;
		
		if (0 == errCode) {
			ret = 0;
		} else {
			boolean backUrl = false;
			if (-104 == errCode) {
				this.recognizer.setError(32);
				ret = 1;
			} else {
				// a failure on the server from the dns answer falls back to the default server and resends
				if (dnsApplied && ((-103 == errCode) || (errCode < 100 && errCode > 0))) {
					// Applies to -103 and to codes 1 through 99 only. For example, errCode 50
					// while dnsApplied is true restores UrlInfo's default server before the
					// resend.
					backUrl = true;
					dnsApplied = false;
					this.recognizer.network().setServerEx(UrlInfo.Domain.getBytes(), UrlInfo.Host.getBytes(), UrlInfo.Port);
				}
				if (backUrl == true && dnsApplied == false) {
					if (requestUrl == null) { //internal logical error
						this.recognizer.dispatcher.onError(10123);
						this.abortSession(false);
					} else if (pendingChunk == null) { //internal logical error
						this.recognizer.dispatcher.onError(10124);
						this.abortSession(false);
					} else {
						byte[] outData = null;
						try {
							// Rebuilding stamps a fresh timestamp and stores the chunk again as
							// pendingChunk, which is then cleared once the request has gone out.
							outData = buildAudioPacket(pendingChunk.data, pendingChunk.length, pendingChunk.sequence, pendingChunk.endFlag);
						} catch (RecognizerException e) {
							e.printStackTrace();
						}
						this.sendRequest(outData, 6);
						pendingChunk = null;
						ret = 1;
					}
				} else { 
					// -103 and 10120 are reported as -202 and -201, and any other code is passed
					// through unchanged; the abort here reports the end as unsuccessful.
					if (-103 == errCode) {
						this.recognizer.dispatcher.onError(-202);
					} else if (10120 == errCode) {
						this.recognizer.dispatcher.onError(-201);
					} else {
						this.recognizer.dispatcher.onError(errCode);
					}
					this.abortSession(true);
				}
			}			
		}
		
		return ret;
	}
	
	/**
	 * Returns 0 when the reply was handled, 1 when the init request was restarted, and -1 after an
	 * error has been reported and the session aborted. Every reply is decoded as UTF-8 JSON, and
	 * "dns" and "cr" are applied for every command before the command-specific branches run.
	 */
	private int handleResponse(int reqCmd, byte[] resData) throws JSONException {
		int ret = 0;
		
		if (null == resData) { //internal error
			this.recognizer.dispatcher.onError(10125);
			this.abortSession(true);
			ret = -1;
		} else {
		    JSONObject jsObj = null;
            try {
                jsObj = new JSONObject(new String(resData, "UTF-8"));
                if (UrlInfo.IsPureRes == false) { //dns is NOT available when pure res set on
                	if (jsObj.has("dns")) {
                		JSONArray ipArray = jsObj.getJSONArray("dns");
                		if (ipArray.length() > 0) {
                			String dns = ipArray.getString(0);
                        	// The entry must split into exactly two parts. "h:8080" gives host h
                        	// and port 8080, while an entry without a colon is ignored. A
                        	// non-numeric port throws and is reported as 10101 by the catch below.
                        	String[] address = dns.split(":");
                        	if (address.length == 2) {
                        		dnsHost = address[0];
                        		dnsPort = Integer.parseInt(address[1]);
                        		recognizer.network().setServerEx(dnsHost.getBytes(), UrlInfo.Host.getBytes(), dnsPort);
                        		dnsApplied =true;
                        		// Dropping the open connection makes the next request connect to
                        		// the new address.
                        		if (session.connected) {
                        			session.connected = false;
                        			recognizer.network().disconnect();
                        		}
                        	}                			
                		}
                	}
                }
                
                if (jsObj.has("cr")) {
                    // Only the value 1 turns contRes on and any other value turns it off; a reply
                    // without "cr" leaves it unchanged.
                    if (jsObj.getInt("cr") == 1) {
                        recognizer.contRes = true;
                    } else {
                        recognizer.contRes = false;
                    }
                }
            } catch (Exception e1) {
                e1.printStackTrace();
                this.recognizer.dispatcher.onError(10101);
                this.abortSession(false);
                return -1;
            }
                   
            if (1 == reqCmd) {	//initialize the session
            	// A reply without "ret" counts as success.
            	int resCode = 0;
            	
            	if (jsObj.has("ret")) {
					resCode = jsObj.getInt("ret");
				}
            	
            	if (0 == resCode) {
					if (!jsObj.has("timestamp")) { //internal error
						this.recognizer.dispatcher.onError(10121);
						this.abortSession(false);
						ret = -1;
					} else {
						// The timestamp is expected as a JSON string of seconds. With "1000" on
						// the server and a local time of 1012 seconds, timeOffset becomes 12.
						serverTime = Long.parseLong((String)jsObj.get("timestamp"));
		                timeOffset = (System.currentTimeMillis() / 1000) - serverTime;
		        		recognizer.updateTimeOffset(timeOffset);
		                // Session state 1 and ackState -1 let sendNext start uploading audio.
		                session.state = 1;
		                session.ackState = -1;
		            	session.sendNext();
						ret = 0;
					}
            	} else if ((20103 == resCode || 40001 == resCode)  && retryAttempted == 0) {
                    // retry the init request once
                    retryAttempted = 1;
                    try {
                        session.restart();
                        ret = 1;
                    } catch (RecognizerException e) {
						e.printStackTrace();
						this.recognizer.dispatcher.onError(e.getErrorCode());
						this.abortSession(false);
						ret = -1;
					}
                } else {
					this.recognizer.dispatcher.onError(resCode);
					this.abortSession(false);
					ret = -1;
				}
			} else if (6 == reqCmd) {	//recognize the voice stream			
				int resCode = 0;
				
				if (jsObj.has("ret")) {
					resCode = (Integer)jsObj.get("ret");
				}
				
				// On 20103 the session is marked failed and buffered audio is discarded under the
				// session lock. No error is reported, and the return value stays 0.
				if (resCode == 20103) {
					synchronized (session.lock) {
						session.state = -1;
						recognizer.audioBuffer.reset();
					}
				} else if (0 == resCode) {
                    // cont_res equal to 1 marks a streamed partial result whose is_end field says
                    // whether it is the last one.
                    boolean isCont = false;
                    if (jsObj.has("cont_res")) {
                        int contRes = jsObj.getInt("cont_res");
                        if (contRes == 1) {
                            isCont = true;
                        }
                    }

                    if (isCont == false) {
                        // A "res" field without cont_res is the final answer: the result is
                        // delivered, the end is reported as successful, and the session and engine
                        // are shut down.
                        if (jsObj.has("res")) {
                            if (UrlInfo.IsPureRes == false) {
                                // contResState 0 is set by buildAudioPacket when it appends the
                                // continuation suffix; the first result after that resets
                                // contState once.
                                if (session.contResState == 0) {
                                    recognizer.contState.reset();
                                    session.contResState = -1;
                                }
                                VoiceRecognizerResult result = null;
                                try {
                                    result = parseResult(jsObj);
                                    result.isEnd = true;
                                    // The packed audio is tagged 0 for 8000 Hz and 1 for any other
                                    // rate, and takes everything drained from the audio buffer.
                                    if (recognizer.sampleRate == 8000) {
                                        result.packVoiceData((byte) 0, recognizer.audioBuffer.drain());
                                    } else {
                                        result.packVoiceData((byte) 1, recognizer.audioBuffer.drain());
                                    }
                                } catch (JSONException e) {
                                    e.printStackTrace();
                                    this.recognizer.dispatcher.onError(10101);
                                    this.abortSession(false);
                                    return -1;
                                }
                                this.recognizer.dispatcher.onResult(result);
                            } else {
                                VoiceRecognizerResult result = new VoiceRecognizerResult();
                                result.type = 1;
                                result.httpRes = resData;
                                result.isEnd = true;
                                this.recognizer.dispatcher.onResult(result);
                            }
                            this.recognizer.notifyEnd(true);
                            session.stop();
                            recognizer.finish();
                            return ret;
                        }
                        // ack_offset is compared with the last sequence sent. Below it, the
                        // session aborts with -202; equal to it, the pending chunk is rebuilt and
                        // resent; above it, ackState is reset so sendNext can continue. For
                        // example, seqNo 5 with ack_offset 5 resends chunk 5.
                        if (jsObj.has("ack_offset")) {
                            int ackOffset = 0;
                            try {
                                ackOffset = jsObj.getInt("ack_offset");
                            } catch (JSONException e) {
                                e.printStackTrace();
                                this.recognizer.dispatcher.onError(10101);
                                this.abortSession(false);
                                return -1;
                            }
                            if (ackOffset < seqNo) {
                                this.recognizer.dispatcher.onError(-202);
                                this.abortSession(false);
                                return -1;
                            } else if (ackOffset == seqNo) {
                                // Upload missed audio data
                                if (requestUrl == null) { // Internal logical error
                                    this.recognizer.dispatcher.onError(10123);
                                    this.abortSession(false);
                                    return -1;
                                } else if (pendingChunk == null) { // Internal logical error
                                    this.recognizer.dispatcher.onError(10124);
                                    this.abortSession(false);
                                    return -1;
                                } else {
                                    byte[] outData = null;
                                    try {
                                        outData = buildAudioPacket(pendingChunk.data, pendingChunk.length, pendingChunk.sequence, pendingChunk.endFlag);
                                    } catch (RecognizerException ex) {
                                        ex.printStackTrace();
                                        this.recognizer.dispatcher.onError(10127);
                                        this.abortSession(false);
                                        return -1;
                                    }
                                    if (outData == null) {
                                        this.recognizer.dispatcher.onError(10122);
                                        this.abortSession(false);
                                        return -1;
                                    } else {
                                        sendRequest(outData, 6);
                                        pendingChunk = null;
                                    }
                                }
                            } else if (ackOffset > seqNo) {
                                synchronized (session.lock) {
                                    session.ackState = -1;
                                }
                            }
                        }
                        // sendNext runs after every ack case that did not abort, including after a
                        // resend.
                        session.sendNext();
                    }else{
                        boolean isEnd = false;
                        try {
                            // is_end is required when cont_res is 1, and a missing field is
                            // reported as 10101.
                            int isEndInt = jsObj.getInt("is_end");
                            if (isEndInt == 1) {
                                isEnd = true;
                            }
                        } catch (JSONException e) {
                            e.printStackTrace();
                            this.recognizer.dispatcher.onError(10101);
                            this.abortSession(false);
                            return -1;
                        }

                        // With pure results on, the raw reply bytes are delivered as type 1
                        // instead of parsed words.
                        if (UrlInfo.IsPureRes == false) {
                            if (session.contResState == 0) {
                                recognizer.contState.reset();
                                session.contResState = -1;
                            }
                            VoiceRecognizerResult result = null;
                            try {
                                result = parseResult(jsObj);
                                result.isEnd = isEnd;
                                if (isEnd) {
                                    if (recognizer.sampleRate == 8000) {
                                        result.packVoiceData((byte) 0, recognizer.audioBuffer.drain());
                                    } else {
                                        result.packVoiceData((byte) 1, recognizer.audioBuffer.drain());
                                    }
                                }
                            } catch (JSONException e) {
                                e.printStackTrace();
                                this.recognizer.dispatcher.onError(10101);
                                this.abortSession(false);
                                return -1;
                            }
                            this.recognizer.dispatcher.onResult(result);
                        } else {
                            VoiceRecognizerResult result = new VoiceRecognizerResult();
                            result.type = 1;
                            result.httpRes = resData;
                            result.isEnd = isEnd;
                            this.recognizer.dispatcher.onResult(result);
                        }
                        // A final partial result ends the session like a plain "res" reply;
                        // otherwise ackState is reset so more audio can be sent.
                        if (isEnd) {
                            this.recognizer.notifyEnd(true);
                            session.stop();
                            recognizer.finish();
                            return ret;
                        } else {
                            synchronized (session.lock) {
                                session.ackState = -1;
                            }
                            session.sendNext();
                        }
                    }
				} else if (20102 == resCode || 20205 == resCode
						   || 20605 == resCode || 20206 == resCode) {
					// These four codes are reported as -204, 40002 as -203, and 30302 as -302.
					this.recognizer.dispatcher.onError(-204);
					this.abortSession(false);
					ret = -1;
				} else if (40002 == resCode) {
					this.recognizer.dispatcher.onError(-203);
					this.abortSession(false);
					ret = -1;
				} else if (30302 == resCode) {
					this.recognizer.dispatcher.onError(-302);
					this.abortSession(false);
					ret = -1;
				} else { //other error from the server. 
				    // For any other code the session stops running and the engine stops, under the
				    // session lock, before the error is reported.
				    synchronized (session.lock) {
				        session.running = false;
				        this.recognizer.stopInternal();
					    this.recognizer.dispatcher.onError(resCode);
				    }
					this.abortSession(false);
					ret = -1;
				}
			}			
            // A successful reply re-arms the single init retry.
            if (ret == 0) {
                retryAttempted = 0;
            }
		}	
        
		return ret;
	}
	
	/**
	 * The plaintext is the header text in the platform default charset, a zero byte, then
	 * voiceDataLen bytes of voice data when that length is positive and fits the array. The
	 * encrypted result is prefixed with RecognizerConfig.packetFlag. I/O and encoding failures
	 * become 10117 and 10118.
	 */
	private byte[] buildPacket(String infoHead, byte[] voiceData, int voiceDataLen) throws RecognizerException {
		byte[] ret = null;
		ByteArrayOutputStream bos = null;
		
		try {
			bos = new ByteArrayOutputStream();
			bos.write(infoHead.getBytes());
			bos.write(0);
			
			if ((voiceData != null) && (voiceDataLen > 0) && (voiceData.length > 0) && (voiceData.length >= voiceDataLen)) {
				bos.write(voiceData, 0, voiceDataLen);
			}
			
			bos.flush();
			byte[] packet = encryptAes(bos.toByteArray());
			bos.reset();
				
			if (null != packet) {
				bos.write(RecognizerConfig.packetFlag);
				bos.write(packet);
			}

			bos.flush();
			ret = bos.toByteArray();
		} catch (UnsupportedEncodingException e) {
			e.printStackTrace();
			throw new RecognizerException(10118, e.getMessage(), e);
		} catch (IOException e) {
			e.printStackTrace();
			throw new RecognizerException(10117, e.getMessage(), e);
		} finally {
			if (bos != null) {
				try {
					bos.close();
				} catch (IOException e) {
					e.printStackTrace();
				}
			}
		}
		
		return ret;
	}
	
	/**
	 * The key is the first 16 bytes of recognizer.aesKey; a shorter or null key is filled up with
	 * a fixed byte, and a longer one is cut at 16. With PKCS5 padding, a 20-byte input gives 32
	 * bytes of output, and a 16-byte input also gives 32. Any failure becomes 10119.
	 */
	private byte[] encryptAes(byte[] data) throws RecognizerException {
		byte[] ret = null;
		
		try {
			byte[] encodeAesKey = new byte[16];
			int len = (recognizer.aesKey != null) ? recognizer.aesKey.length : 0;
			for (int i=0; i<16; i++) {
				if (i < len) {
					encodeAesKey[i] = recognizer.aesKey[i];
				} else {
					encodeAesKey[i] = 0x7B;
				}
			}
			
			SecretKeySpec key = new SecretKeySpec(encodeAesKey, "AES");
			Cipher cipher = Cipher.getInstance("AES/ECB/PKCS5Padding");
	        cipher.init(Cipher.ENCRYPT_MODE, key);
	        ret = cipher.doFinal(data);
		} catch(Exception e) {
			e.printStackTrace();
			throw new RecognizerException(10119, e.getMessage());
		}

		return ret;
	}
	
	/**
	 * Must be called before sendRequest, buildAudioPacket or any response, since they all
	 * dereference session or engine.
	 */
	public final int attach(RequestSession session, RecognizerEngine engine) {
		this.session = session;
		this.recognizer = engine;
		
		return 0;
	}
	
	/**
	 * Replaces the offset that an init reply would otherwise set.
	 */
	public final void setTimeOffset(long offset) {
		timeOffset = offset;
	}
	
	/**
	 * Commands 1 and 2 send only cmd and appid. Command 6 adds voice_id, device fields, the SDK
	 * fields and RecognizerConfig.extraParams appended as-is. For any other command, requestUrl
	 * keeps its earlier value and reqArgs stays null. Returns -1 only when UTF-8 encoding fails,
	 * after reporting 10126.
	 */
	public final int sendRequest(byte[] data, int cmd) {
		String reqArgs = null;
		command = cmd;
	
		if (1 == cmd) {
			reqArgs = "cmd=1&appid=" + this.recognizer.appId;
			requestUrl = UrlInfo.Uri + "?" + reqArgs;
		} else if (2 == cmd) {
			reqArgs = "cmd=2&appid=" + this.recognizer.appId;
			requestUrl = UrlInfo.Uri + "?" + reqArgs;
		} else if (6 == cmd) {
			StringBuilder sb = new StringBuilder();
			sb.append("version=2.0&cmd=6&appid=" + this.recognizer.appId);
			sb.append("&voice_id=" + session.voiceId);
			sb.append("&os=" + this.recognizer.deviceInfo.getOs());
			sb.append("&sdk_src=0");
			sb.append("&osver=" + this.recognizer.deviceInfo.getOsver());
			sb.append("&net=" + this.recognizer.deviceInfo.getNetTypeNum());
			sb.append("&sdk_ver=3.0.3");
			if (RecognizerConfig.extraParams != null) {
				sb.append(RecognizerConfig.extraParams);
			}
			reqArgs = sb.toString();
			requestUrl = UrlInfo.Uri + "?" + reqArgs;
		}
		
		if (requestUrl != null) {
			// With TCP on, the body and query go to the dispatcher, and the reply is expected back
			// through deliverResponse.
			if (RecognizerConfig.useTcp) {
				this.recognizer.dispatcher.onTcpRequest(data, reqArgs);
			} else {
				try {
					this.recognizer.network().request(requestUrl.getBytes("UTF-8"), data, 1, cmd);	
				} catch (UnsupportedEncodingException e) {
					e.printStackTrace();
					this.recognizer.dispatcher.onError(10126);
					this.abortSession(true);
					return -1;
				}
			}
		}
		
		return 0;	
	}
	
	/**
	 * Treats data as a successful HTTP 200 reply, with no transport error, to the command last
	 * sent.
	 */
	public final void deliverResponse(byte[] data) {
		this.onHttpResponse(command, 0, 200, data);
	}
	
	/**
	 * Stores the chunk and its sequence before building, so pendingChunk and seqNo reflect this
	 * call even if building throws. The body carries all of audioData, and len appears only in the
	 * header.
	 */
	public final byte[] buildAudioPacket(byte[] audioData, int len, int seq, int end) throws RecognizerException {
		byte[] outData = null;
		pendingChunk = new AudioChunk(audioData, len, seq, end);
		this.seqNo = seq;
                               
        StringBuilder infoHeadSb = new StringBuilder();
        long timestamp = (System.currentTimeMillis() / 1000) - timeOffset;
        infoHeadSb.append("&appid=" + (recognizer.appId));
        infoHeadSb.append("&timestamp=" + timestamp);
        infoHeadSb.append("&seq=" + seq);
        infoHeadSb.append("&len=" + len);
        infoHeadSb.append("&samples_per_sec=" + recognizer.sampleRate);
        infoHeadSb.append("&bits_per_sample=" + 16);
        infoHeadSb.append("&result_type=" + RecognizerConfig.resultType);
        infoHeadSb.append("&max_result_count=" + RecognizerConfig.maxResultCount);
        infoHeadSb.append("&end=" + String.valueOf(end));
        infoHeadSb.append("&device_info=" + this.recognizer.deviceInfo.getDeviceInfo());
        infoHeadSb.append("&guid=" + this.recognizer.deviceInfo.getGuid());
        infoHeadSb.append("&android_signature=" + this.recognizer.deviceInfo.getAndroid_signature());
        infoHeadSb.append("&android_package_name=" + this.recognizer.deviceInfo.getAndroid_package_name());
        infoHeadSb.append("&vr_domain=" + RecognizerConfig.vrDomain);
        infoHeadSb.append("&cont_res=" + RecognizerConfig.contRes);
        infoHeadSb.append("&language_type=" + RecognizerConfig.languageType);
        String grammarId = recognizer.grammarId();
        if (grammarId != null) {
            infoHeadSb.append("&grammar_id=" + grammarId);
        }

        // The continuation suffix is added only on the final chunk (end 1), only while contState
        // is active and the engine's contRes is on; contResState 0 then tells handleResponse to
        // reset contState when the result arrives.
        if (recognizer.contState.isActive() && end == 1 && recognizer.contRes) {
            infoHeadSb.append(recognizer.contState.suffix());
            session.contResState = 0;
        }

        // A "2g" network type selects voice type 5 and any other type selects 4.
        if ("2g".equals(recognizer.deviceInfo.getNetType())) {
            infoHeadSb.append("&voice_file_type=" + 5 + "&voice_encode_type=" + 5);
        } else {
            infoHeadSb.append("&voice_file_type=" + 4 + "&voice_encode_type=" + 4);
        }
        
        try {
        	int outLen = (audioData != null) ? audioData.length : 0;
			outData = buildPacket(infoHeadSb.toString(), audioData, outLen);
		} catch (RecognizerException e) {
			throw new RecognizerException(e.getErrorCode(), e.getMessage());
		} catch (Exception e) {
			e.printStackTrace();
			throw new RecognizerException(10115, e.getMessage());
		}
		
		return outData;
	}

	/**
	 * While the engine is in state 1 the reply is dropped silently. In state 2 the engine gets
	 * error 32 and is finished, and state is set back to 2 afterwards. Otherwise only a
	 * handleError result of 0 leads on: a non-200 status is reported as that status with an
	 * unsuccessful end, and JSON errors escaping handleResponse become 10101.
	 */
	@Override
	public final void onHttpResponse(int cmd, int errCode, int httpResCode,
			byte[] datas) {
		boolean ignored = false;
		
		if (recognizer.state == 1) {
			ignored = true;
		} else if (recognizer.state == 2) {
			recognizer.setError(32);
			recognizer.finish();
			recognizer.state = 2;
			ignored = true;
		}
		
		boolean nextStage = false;
		if (!ignored) {
			if (0 == handleError(errCode)) {
				nextStage = true;
			}
		}
		
		if (nextStage) {
			if (200 != httpResCode) {
				this.recognizer.dispatcher.onError(httpResCode);
				this.abortSession(true);
			} else {
				try {
					handleResponse(cmd, datas);
				} catch (JSONException e) {
					e.printStackTrace();
					this.recognizer.dispatcher.onError(10101);
					this.abortSession(false);
				}
			}			
		}
	}
}
