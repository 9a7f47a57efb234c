package jalderel.util.secu;

import java.util.ArrayList;

public class Security {

	
	// S-box 
	private ArrayList<String> sbox = new ArrayList<String>();
	// 사용자가 입력한 비밀번호 배열	
	private ArrayList<String> mykey = new ArrayList<String>();
	

	// String to String, 암호화
	public String encrypt(String src, String key){
		// 입력받은 문자열을 아스키코드로 배열로 변환
    	ArrayList<String> mtxt = strToChars(src);
    	// 사용자가 입력한 비밀번호를 아스키코드 배열로 변환
    	ArrayList<String> mkey = strToChars(key);
    	// 정보를 암호화
    	ArrayList<String> result = calculate(mtxt, mkey);
    	// 정보를 암호화 하여 얻어진 코드를 16진수 문자열로 변환
    	return charsToHex(result);
	}
	
	// String to String, 복호화
	public String decrypt(String src, String key){
		// 16진수 문자열을 아스키코드 배열로 변환
    	ArrayList<String> mtxt = hexToChars(src);
    	// 사용자가 입력한 비밀번호를 아스키코드 배열로 변환
    	ArrayList<String> mkey = strToChars(key);
    	// 정보를 복호화
    	ArrayList<String> result = calculate(mtxt, mkey);
    	// 복호화하여 얻어진 코드를 문자열로 변환
    	return charsToStr(result);
	}
	
	// s-box 초기화 함수
	public void initialize(ArrayList<String> pwd){

		int a;
		int b;
		int temp;
		// 비밀 키를 여러개 일경우 길이 구하기
		int intLength = pwd.size();
		for(a=0, b=0; a<=255; a++)
		{
			mykey.add(a, pwd.get(a%intLength));
			sbox.add(a, String.valueOf(a));
		}

		// 암호화/복호화를 위한 키 스트림 배열 생성
		for(a=0, b=0, temp=0; a<=255; a++)
		{
			b = (b+Integer.parseInt(sbox.get(a)) + Integer.parseInt(mykey.get(a)))%256;
			// S-BOX 내 해당 위치 문자 교환
			temp = Integer.parseInt(sbox.get(a));
			sbox.set(a, sbox.get(b));
			sbox.set(b, String.valueOf(temp));
		}
	}
	// String to char형 배열
	public ArrayList<String> strToChars(String str){
		ArrayList<String> codes = new ArrayList<String>();
		for(int i=0; i<str.length(); i++){
			int iTemp = str.substring(i, i+1).charAt(0);
			codes.add(String.valueOf(iTemp));
		}
		return codes;
	}
	
	// ARC4 암호화/복호화 : 키 스트림과 XOR 연산
	public ArrayList<String> calculate(ArrayList plaintxt, ArrayList psw){

		// 실제 S_Box의 문자의 위치를 바꾸기 위한 임시 변수
		int temp;
		// 암호화/복호화된 문자열 저장 배열 변수
		ArrayList<String> cipher = new ArrayList<String>();
		initialize(psw);
		// 암호화/복호화를 위한 키 스트림을 얻어 XOR 연산을 진행하기 위한 임시 변수
		int a=0, i=0, j=0,parseInt,k;

		for ( ; a<plaintxt.size() ;){
			// i 값 증가, j 값 갱신
			i = (i+1)%256;
			j = (Integer.parseInt(sbox.get(i)) + j)%256;
			// S-BOX 내 해당 위치 문자 교환
			temp = Integer.parseInt(sbox.get(i));
			sbox.set(i, sbox.get(j));
			sbox.set(j, String.valueOf(temp));

			parseInt = Integer.parseInt(sbox.get(i));
			k = (Integer.parseInt(sbox.get(j)) + parseInt)%256;
			k = Integer.parseInt(sbox.get(k));
			// 해당 위치의 문자열과 k와의 XOR 연산으로 암호화
			// 암호화된 문자열의 각 char형을 바이트로 저장
			cipher.add(String.valueOf(Integer.parseInt((String) plaintxt.get(a))^k));
			a++;
		}
		return cipher;
	}

	// char형 배열을 아스키코드로 변환
	public String charsToStr(ArrayList<String> chars){
		StringBuffer strTemp = new StringBuffer();
		for(int i=0; i<chars.size(); i++){
			int iTemp = Integer.parseInt(chars.get(i));
			strTemp.append(Character.toString((char)iTemp));
		}
		return strTemp.toString();
	}
	
	// char을 HEX로 압축
	public String charsToHex(ArrayList<String> chars){
		String result = "";
		ArrayList<String> hexes = new ArrayList<String>();
		hexes.add("0");
		hexes.add("1");
		hexes.add("2");
		hexes.add("3");
		hexes.add("4");
		hexes.add("5");
		hexes.add("6");
		hexes.add("7");
		hexes.add("8");
		hexes.add("9");
		hexes.add("a");
		hexes.add("b");
		hexes.add("c");
		hexes.add("d");
		hexes.add("e");
		hexes.add("f");
		
		for(int i=0; i<chars.size(); i++){
			result += hexes.get(Integer.parseInt(chars.get(i)) >> 4);
			result += hexes.get(Integer.parseInt(chars.get(i)) & 15);
		}
		return result;
	}
	
	// HEX를 char로 복원
	public ArrayList<String> hexToChars(String hex){
		ArrayList<String> codes = new ArrayList<String>();
		int index = 0;
		if(!hex.equals("") && hex.substring(0, 2).equals("ox"))
			index = 2;
		for(int i=index; i<hex.length(); i=i+2){
			int temp = Integer.parseInt(hex.substring(i, i+2),16);
			codes.add(String.valueOf(temp));
		}
		return codes;
	}
}
